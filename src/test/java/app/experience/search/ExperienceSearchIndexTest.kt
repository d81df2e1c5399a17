/*
 * Builds an ExperienceSearchIndex over the real repository, which is fed from the local
 * BackendServer catalogue, and checks both of its read paths. query takes free text. lookup takes
 * one exact token within one SearchTokenType field. indexed() first refreshes the Community
 * category, then passes every loaded experience to index.
 */
package app.experience.search

import app.experience.ExperienceCategory
import app.experience5.CatalogueFixture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Searching the catalogue through the index the app builds over the experience repository. */
@RunWith(RobolectricTestRunner::class)
class ExperienceSearchIndexTest {
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    private fun indexed(): ExperienceSearchIndex = runBlocking {
        val repository = fixture.repository()
        // refresh loads the Community category and then runs the block, whose result, the loaded
        // experiences, becomes the list to index.
        val all = repository.refresh(listOf(ExperienceCategory.Community), false) { repository.experiences }
        ExperienceSearchIndex(repository).also { it.index(all) }
    }

    @Test
    fun everyWordMustMatchAPrefixAndTitleMatchesComeFirst() {
        val index = indexed()
        assertEquals(listOf("Late Night Beats", "Night Drive"), index.query("night").experiences.map { it.title })
        // Every word must prefix-match: "bea" keeps Late Night Beats and drops Night Drive, and
        // the uppercase NIGHT still matches.
        assertEquals(listOf("Late Night Beats"), index.query("NIGHT bea").experiences.map { it.title })
        // a title word ranks above a tag word, then titles in order
        assertEquals(listOf("Sunday Bass", "Deep Focus", "Night Drive"), index.query("s").experiences.map { it.title })
        assertEquals(listOf("Late Night Beats", "Sunday Bass"), index.query("kito").experiences.map { it.title })
        // A term made only of spaces has no words and yields an empty list, not every experience.
        assertEquals(emptyList<Any>(), index.query("   ").experiences)
        // without accents, in either direction
        assertEquals(listOf("Deep Focus"), index.query("cafe").experiences.map { it.title })
        assertEquals(listOf("Deep Focus"), index.query("CAFÉ").experiences.map { it.title })
    }

    @Test
    fun lookupFindsExactTokensOfOneField() {
        val index = indexed()
        // Genre lookup is exact on the token "Ambient" and returns 1001 then 1002.
        assertEquals(listOf(1001L, 1002L), index.lookup("Ambient", SearchTokenType.Genre).map { it.experienceId })
        // The same word under the Title field finds nothing, so the field is part of what must
        // match.
        assertEquals(emptyList<ExperienceToken>(), index.lookup("ambient", SearchTokenType.Title))
    }
}
