package app.viewmodel

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * アプリの Application の土台。Hilt の依存グラフ (SingletonComponent) はここで作られる。
 * Hilt の Gradle プラグインが無いので、基底クラスを注釈に書き、生成される Hilt_BaseApplication を継承する。
 */
@HiltAndroidApp(Application::class)
open class BaseApplication : Hilt_BaseApplication()
