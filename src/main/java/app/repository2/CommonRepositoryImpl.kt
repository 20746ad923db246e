/*
 * Implements ProfileRepository by sending each call to one of two backends: the photo data source,
 * through its DAO or its own methods, or a preference store reached through the injected data
 * store's context. Reads are returned as Flows, some passed through from the data store unchanged
 * and some moved onto the injected dispatcher with flowOn. Writes are suspend functions that
 * mostly apply one edit object to appDataStore or playbackDataStore. Most writes run inside
 * withContext on the injected dispatcher, but a few run on the caller's context. The class holds
 * no state beyond its injected collaborators.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.Photo
import ai.gartetra.gartetra.domain.model.TutorialStatus
import androidx.datastore.preferences.core.edit
import app.datastore.GartetraDataStore
import app.datastore.AutoPlayFlagEdit
import app.datastore.ChatThemeNoticeViewedEdit
import app.datastore.ClearLastRunAppVersion
import app.datastore.ConsumingPointNoticeViewedEdit
import app.datastore.ContinuousPlayFlagEdit
import app.datastore.DisplayVersionCheckEdit
import app.datastore.LastRunAppVersionEdit
import app.datastore.SharePromptDismissedEdit
import app.datastore.TutorialStatusEdit
import app.datastore.appDataStore
import app.datastore.playbackDataStore
import app.model.PhotoItem
import app.photos.PhotoDataSource
import app.photos.PhotoListFlow
import app.repository.ProfileRepository
import logging.AppLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class CommonRepositoryImpl @Inject constructor(
    private val dataStore: GartetraDataStore, val database: PhotoDataSource,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(), ProfileRepository {
    override suspend fun saveProfile() {
        // ClearPhotoContinuation is given this repository and invoked on the injected dispatcher,
        // so saveProfile returns only after invoke returns.
        withContext(coroutineDispatcher) { ClearPhotoContinuation(this@CommonRepositoryImpl).invoke() }
    }

    override fun observeProfileState(): Flow<List<Photo>> {
        // The DAO query runs when observeProfileState is called, not when the Flow is collected,
        // so flowOn does not move this call onto the dispatcher. The fixed arguments 100 and 0
        // mean every caller gets the same query.
        val photos = database.appDatabase.photoDao().getPhotos(100, 0)
        return PhotoListFlow(photos).flowOn(coroutineDispatcher)
    }

    override fun observeShowTutorial(): Flow<Boolean> {
        return dataStore.showTutorialFlow
    }

    override fun observeIsPremium(): Flow<Boolean> {
        return dataStore.daysConsumedFlow
    }

    override fun observeHasPhoto(): Flow<Boolean> {
        return dataStore.iconUrlFlow
    }

    override suspend fun uploadPhoto(photo: Photo) {
        withContext(coroutineDispatcher) {
            // The domain Photo is turned into a PhotoItem, keeping its id and uri and storing its
            // date as the date's time value.
            database.appDatabase.photoDao().insert(PhotoItem(photo.id, photo.uri, photo.date.time))
        }
    }

    override suspend fun clearProfileDraft() {
        // Unlike most writes here, this edit is not wrapped in withContext, so it runs on the
        // caller's coroutine context.
        dataStore.context.appDataStore.edit(ClearLastRunAppVersion(2, null))
    }

    override suspend fun updateBio(displayName: String) {
        dataStore.context.appDataStore.edit(LastRunAppVersionEdit(displayName, null))
    }

    override fun observeIsNew(): Flow<Boolean> {
        return dataStore.syncOnWifiOnly
    }

    override fun observeIsVerified(): Flow<Boolean> {
        AppLog.tag(TAG)
        // These log lines run once, when the Flow is requested, not each time it is collected.
        AppLog.d("UserRepository.loadVersionDisplayState")

        // flowOn only changes where upstream emissions of persistentCookiesFlow are produced.
        // Downstream collectors still run in their own context.
        return dataStore.persistentCookiesFlow.flowOn(coroutineDispatcher)
    }

    override suspend fun updateAutoPlayFlag(isAutoPlay: Boolean) {
        withContext(coroutineDispatcher) {
            dataStore.context.playbackDataStore.edit(AutoPlayFlagEdit(isAutoPlay, null))
        }
    }

    override suspend fun setPrivateMode(isContinuousPlay: Boolean) {
        withContext(coroutineDispatcher) {
            dataStore.context.playbackDataStore.edit(ContinuousPlayFlagEdit(isContinuousPlay, null))
        }
    }

    override fun observeTutorialStatus(): Flow<TutorialStatus> {
        AppLog.tag(TAG)
        AppLog.d("UserRepository.getTutorialStatus")
        return dataStore.updateAtFlow.flowOn(coroutineDispatcher)
    }

    override suspend fun updateTutorialStatus(status: TutorialStatus) {
        withContext(coroutineDispatcher) {
            AppLog.tag(TAG)
            AppLog.d("UserRepository.updateTutorialStatus")
            dataStore.context.appDataStore.edit(TutorialStatusEdit(status, null))
        }
    }

    override suspend fun setNotificationEnabled(isDisplayState: Boolean) {
        AppLog.tag(TAG)
        AppLog.d("UserRepository.updateVersionDisplayState. isDisplayState = $isDisplayState")
        // This edit is applied directly on the caller's context, with no dispatcher switch.
        dataStore.context.appDataStore.edit(DisplayVersionCheckEdit(isDisplayState, null))
    }

    override fun observeHasTutorial(): Flow<Boolean> = dataStore.featureFlagFlow

    override suspend fun resetProfile() {
        withContext(coroutineDispatcher) {
            dataStore.context.appDataStore.edit(ChatThemeNoticeViewedEdit(2, null))
        }
    }

    override suspend fun setAutoPlay(hasDismissed: Boolean) {
        withContext(coroutineDispatcher) {
            dataStore.context.appDataStore.edit(SharePromptDismissedEdit(hasDismissed, null))
        }
    }

    override suspend fun updateProfile() {
        withContext(coroutineDispatcher) {
            dataStore.context.appDataStore.edit(ConsumingPointNoticeViewedEdit(2, null))
        }
    }

    override suspend fun isPhotoValid(photo: Photo): Boolean {
        return withContext(coroutineDispatcher) {
            // The Boolean result is whatever database.deletePhoto returns for this photo, computed
            // on the injected dispatcher.
            database.deletePhoto(photo)
        }
    }
}
