/*
 * Builds one list row per index. invoke fetches the Chat at that index from the captured list and
 * passes it to ChatListItem.ChatListItemContent. With it go a new UnmuteChatAction and a new
 * ChatDismissAction, both bound to the same view model and chat.
 */
package cyrelio;

import ai.gartetra.gartetra.domain.model.chat.Chat;
import ai.gartetra.gartetra.feature.presentation.feature.chat.muted.ChatDismissAction;
import ai.gartetra.gartetra.feature.presentation.feature.chat.muted.CyreLioListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.chat.muted.UnmuteChatAction;

import c5.k;

import app.ui.items.ChatListItem;

import j4.b_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class CyreLioRowContent extends Lambda implements Function4 {
    public final List chats;
    public final CyreLioListViewModel viewModel;

    public CyreLioRowContent(List list, CyreLioListViewModel cyreLioListViewModel) {
        super(4);
        this.chats = list;
        this.viewModel = cyreLioListViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        b_2 items = (b_2) obj;
        int index = ((Number) obj2).intValue();
        k composer = (k) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.H(items) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index bits from composer.i are added only inside this test, not to dirty. 146 needs
        // bit 7, which only changed can supply: changed 128 with both probes false gives 2|128|16
        // = 146.
        if ((((changed & 0x70) == 0 ? dirty | (composer.i(index) ? 32 : 16) : dirty) & 0x2db) == 146 && composer.t()) {
            composer.v();
        } else {
            // List.get throws IndexOutOfBoundsException for an index outside chats. Both action
            // objects are rebuilt on every pass through this branch rather than remembered.
            Chat chat = (Chat) this.chats.get(index);
            CyreLioListViewModel model = this.viewModel;
            ChatListItem.ChatListItemContent(chat, new UnmuteChatAction(model, chat), new ChatDismissAction(model, chat),
                    composer, 8);
        }
        return Unit.INSTANCE;
    }
}
