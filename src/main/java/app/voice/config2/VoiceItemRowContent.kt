/*
 * Holds every argument for one VoiceSampleItem call and replays them when invoked. It forwards
 * index, texts, selection, image URL, account id and the three callbacks unchanged, and ignores
 * p2. changedFlags is forced odd and passed through c5.j2_2.m, while mask goes through as stored.
 */
package app.voice.config2

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceSampleItem
import c5.k

class VoiceItemRowContent(private val index: Int,
                          private val name: String,
                          private val description: String?,
                          private val selected: Boolean,
                          private val imageUrl: String?,
                          private val accountId: AccountId?,
                          private val onPlay: () -> Unit,
                          private val onSelect: () -> Unit,
                          private val onDelete: () -> Unit,
                          private val changedFlags: Int,
                          private val mask: Int) : (k, Int) -> Unit {

    override fun invoke(composer: k, p2: Int) {
        // or 1 sets bit 0 only, so changedFlags 4 becomes 5 and 5 stays 5.
        val changedN = changedFlags or 1
        VoiceSampleItem(
            index,
            name,
            description,
            selected,
            imageUrl,
            accountId,
            onPlay,
            onSelect,
            onDelete,
            composer,
            c5.j2_2.m(changedN),
            mask
        )
    }
}
