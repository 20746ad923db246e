/*
 * Declares profile state and updates. State is read through Flows returned directly, without
 * suspending. Each change is a suspending call that takes a Continuation and resolves to Unit,
 * except isPhotoValid, which resolves to a Boolean.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.Photo;
import ai.gartetra.gartetra.domain.model.TutorialStatus;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ProfileRepository {
    Object clearProfileDraft(Continuation<? super Unit> continuation);

    /**
     * Returns the Boolean itself after resuming, not a Flow as most other repositories do.
     */
    Object isPhotoValid(Photo photo, Continuation<? super Boolean> continuation);

    Flow<Boolean> observeHasPhoto();

    Flow<Boolean> observeHasTutorial();

    Flow<Boolean> observeIsNew();

    Flow<Boolean> observeIsPremium();

    Flow<Boolean> observeIsVerified();

    /**
     * Despite the state name, this emits the list of Photo values.
     */
    Flow<List<Photo>> observeProfileState();

    Flow<Boolean> observeShowTutorial();

    /**
     * Emits the full TutorialStatus, while observeHasTutorial and observeShowTutorial expose
     * Booleans.
     */
    Flow<TutorialStatus> observeTutorialStatus();

    Object resetProfile(Continuation<? super Unit> continuation);

    Object saveProfile(Continuation<? super Unit> continuation);

    Object setAutoPlay(boolean enabled, Continuation<? super Unit> continuation);

    Object setNotificationEnabled(boolean enabled, Continuation<? super Unit> continuation);

    Object updateAutoPlayFlag(boolean online, Continuation<? super Unit> continuation);

    Object setPrivateMode(boolean enabled, Continuation<? super Unit> continuation);

    Object updateTutorialStatus(TutorialStatus tutorialStatus, Continuation<? super Unit> continuation);

    Object updateBio(String bio, Continuation<? super Unit> continuation);

    Object updateProfile(Continuation<? super Unit> continuation);

    Object uploadPhoto(Photo photo, Continuation<? super Unit> continuation);
}
