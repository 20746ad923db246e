package app.viewmodel

import ai.gartetra.gartetra.data.database.GartetraDatabase
import android.content.Context
import android.media.MediaPlayer
import androidx.room.Room
import app.media.AudioVoicePlayer
import app.compat.JsonCodec
import app.compat.KeyValueStore
import app.datastore.GartetraDataStore
import app.datastore.UserCipher
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * データベース・DataStore・サインインの依存を渡す Hilt モジュール。
 * 通信まわりは NetworkModule、リポジトリは RepositoryModule が渡す。
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    @Provides
    @Singleton
    fun provideDatabase(context: Context): GartetraDatabase =
        Room.databaseBuilder(context, GartetraDatabase::class.java, "gartetra.db").build()

    @Provides
    fun provideKeyValueStore(moshi: Moshi): KeyValueStore = JsonCodec(moshi)

    @Provides
    fun provideJsonCodec(moshi: Moshi): JsonCodec = JsonCodec(moshi)

    @Provides
    @Singleton
    fun provideDataStore(context: Context, moshi: Moshi): GartetraDataStore =
        GartetraDataStore(UserCipher(), JsonCodec(moshi), context, Dispatchers.IO)

    @Provides
    @Singleton
    fun provideAudioVoicePlayer(context: Context): AudioVoicePlayer = AudioVoicePlayer(context, MediaPlayer())

    @Provides
    fun provideSignInClient(context: Context): SignInClient = Identity.getSignInClient(context)

    @Provides
    fun provideBeginSignInRequest(): BeginSignInRequest = BeginSignInRequest.builder().build()
}
