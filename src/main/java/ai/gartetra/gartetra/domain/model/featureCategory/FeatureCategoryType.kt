/*
 * Lists the two kinds of feature category, in ordinal order GENRE then WORK.
 */
package ai.gartetra.gartetra.domain.model.featureCategory

enum class FeatureCategoryType {
    GENRE, WORK
}
