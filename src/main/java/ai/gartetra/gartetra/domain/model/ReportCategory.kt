/*
 * Lists the areas a report can concern, all named in lowercase.
 */
package ai.gartetra.gartetra.domain.model

enum class ReportCategory {
    common,
    messages,
    users,
    ai,
    chats,
    data,
    comments,
}
