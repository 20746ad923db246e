/*
 * Declares interactions with AI data items: paging, comments, likers, likes, reporting, visibility
 * and voice playback. Suspending methods take a Continuation and return their value or the
 * suspension marker, and that value is a Flow. The observe methods, isPlaying and releasePlayer
 * return directly instead. Playback state is exposed both as a one-shot boolean and as a
 * PlayingVoice flow.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.ai.AIData;
import ai.gartetra.gartetra.domain.model.ai.AIDataId;
import ai.gartetra.gartetra.domain.model.aidata.PagingId;
import ai.gartetra.gartetra.domain.model.chat.MessageModel;
import ai.gartetra.gartetra.domain.model.comment.AIDataComment;
import ai.gartetra.gartetra.domain.model.user.User;
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice;

import android.net.Uri;

import java.util.Date;
import java.util.List;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AiDataInteractionRepository {
    Object getAiDataComments(AIData aiData, Date updateComment, Continuation<? super Flow<? extends Pair<String, ? extends List<AIDataComment>>>> continuation);

    Object getAiDataLikers(AIData aiData, Continuation<? super Flow<? extends Pair<String, ? extends List<? extends User>>>> continuation);

    /**
     * Each emission pairs a page of AIData with a PagingId, the same type the page parameter
     * takes, so it can be passed back for the next page.
     */
    Object getAiDataPage(AccountId accountId, String searchQuery, PagingId page, Continuation<? super Flow<? extends Pair<? extends List<AIData>, PagingId>>> continuation);

    boolean isPlaying();

    Object likeAiData(AIData aiData, Continuation<? super Flow<Boolean>> continuation);

    Flow<Boolean> observeLiked();

    Flow<AIData> observeLatestAiData(AccountId aiId);

    Flow<PlayingVoice> observePlayingVoice();

    Object reportAiData(AIData aiData, Continuation<? super Flow<Boolean>> continuation);

    void releasePlayer();

    Object sendMessageWithImage(MessageModel message, String data, Uri uri, Continuation<? super Flow<Pair<Boolean, String>>> continuation);

    Object setAiDataPublic(AIDataId aiDataId, boolean makePublic, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Unlike likeAiData, this takes only an AIDataId rather than the whole AIData.
     */
    Object unlikeAiData(AIDataId aiData, Continuation<? super Flow<Boolean>> continuation);
}
