package app.voice.config

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/** 声の再生と録音の実装を渡す Hilt モジュール。 */
@Module
@InstallIn(SingletonComponent::class)
object AudioModule {
    @Provides
    fun provideAudioPlayer(@ApplicationContext context: Context): AudioPlayer = AudioPlayerImpl(context)

    @Provides
    fun provideAudioRecorder(@ApplicationContext context: Context): AudioRecorder = AudioRecorderImpl(context)
}
