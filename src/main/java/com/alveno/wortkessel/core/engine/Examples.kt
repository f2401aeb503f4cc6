package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.ExampleContext
import com.alveno.wortkessel.core.model.Word

/**
 * Picks which structured example to display for one word in the current
 * game context.
 *
 * No randomness, no time source — the selection is a pure function of the
 * word and the context.
 */
object Examples {

    /**
     * The example shown to the learner for [word] in [context].
     *
     * Selection, first match wins:
     * 1. an example whose `contexts` contains [context]; the *first* such
     *    example in list order;
     * 2. otherwise the first example with no `contexts`;
     * 3. otherwise, if [word] has any example at all, the first one;
     * 4. otherwise `null` (a word without examples).
     */
    fun selectWordExample(word: Word, context: ExampleContext? = null): SelectedWordExample? {
        val examples = word.examples
        if (examples.isEmpty()) return null

        // A null context skips the contextual search, so a context-tagged example is reached only
        // through the last fallback.
        if (context != null) {
            val contextual = examples.indexOfFirst { example ->
                example.contexts?.contains(context) == true
            }
            if (contextual >= 0) {
                return SelectedWordExample(examples[contextual], contextual)
            }
        }

        // An empty contexts list counts as context-free, the same as null.
        val contextFree = examples.indexOfFirst { example ->
            example.contexts.isNullOrEmpty()
        }
        if (contextFree >= 0) {
            return SelectedWordExample(examples[contextFree], contextFree)
        }

        // Reached only when every example has non-empty contexts and none matched. The index is
        // returned along with the example.
        return SelectedWordExample(examples[0], 0)
    }
}
