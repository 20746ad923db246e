package mail

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 共有用のリンク (招待リンクなど) を作る。Hilt のファクトリの写しがこの名前で ViewModel に渡していたもの。
 * リンクの短縮サービス (Firebase Dynamic Links) はここでは使えないので、ディープリンクをそのまま共有用のリンクとする。
 */
class EmailService @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** [link] を開く共有用のリンク。[campaign] は共有の経路の名前 ("invite_friends" など)。 */
    suspend fun generateLink(link: Uri, campaign: String): Uri? = link
}
