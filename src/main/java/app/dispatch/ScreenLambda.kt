package app.dispatch

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import app.dispatch.a3_2
import app.dispatch.d3_2
import app.dispatch.j_2
import app.dispatch.n2
import app.dispatch.n_2
import app.dispatch.o2_2
import app.dispatch.o_2
import app.dispatch.q0_2
import app.dispatch.q1_2
import app.dispatch.q3_2
import app.dispatch.v_2
import com.alveno.wortkessel.core.db.DbLambda
import com.alveno.wortkessel.core.db.QueryWordsOptions
import com.alveno.wortkessel.core.model.ArticleChoiceQuestion
import com.alveno.wortkessel.core.model.VocabCheckQuestion
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.data.WordRepository
import com.alveno.wortkessel.ui.components.StudioKt
import com.alveno.wortkessel.ui.navigation.RootNavHostKt
import com.alveno.wortkessel.ui.screens.grammar.GrammarDeps
import com.alveno.wortkessel.ui.screens.grammar.PartizipCardsScreenKt
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt
import com.alveno.wortkessel.ui.screens.sets.SetProgressFilter
import com.alveno.wortkessel.ui.screens.sets.SetTypeFilter
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt
import com.alveno.wortkessel.ui.screens.tests.TestRunnerScreenKt
import com.alveno.wortkessel.ui.screens.tests.TestSelectionScreenKt
import com.alveno.wortkessel.ui.screens.tests.questions.ArticleChoiceViewKt
import com.alveno.wortkessel.ui.screens.tests.questions.VocabCheckViewKt
import com.alveno.wortkessel.ui.theme.ThemeKt
import com.alveno.wortkessel.ui.theme.WortkesselColors
import p2.p0_2
import p2.r1_2

/** Two-argument lambda whose behaviour is selected by [kind]. */
class ScreenLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor that drops its first Int and reorders the rest, so `ScreenLambda(x, 7,
     * a, b)` builds the same object as `ScreenLambda(a, b, 7)`.
     */
    constructor(ignored: Int, kind: Int, first: Any?, second: Any?) : this(first, second, kind)

    /**
     * Picks one branch by kind and casts first, second, p1 and p2 to the types that branch needs,
     * so a mismatched argument throws ClassCastException. Any kind other than 0 to 27 falls into
     * the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 reads p1 as a slot index and acts on p2 by its runtime type. A d3_2 value
                // gets no call, and any other type reaches no branch, so the result is Unit either
                // way.
                val owner = first as l1.k
                val source = second as e1.k
                val slotIndex = p1 as Int
                if (p2 is j_2) {
                    // A j_2 value is passed only to owner.f.b and never to v_2.J.
                    owner.f.b(p2)
                } else if (p2 is d3_2) {
                    // left untouched
                } else if (p2 is a3_2) {
                    // The a3_2 and n2 branches both call v_2.J with the same source, index and
                    // value first, then differ only in the follow-up call.
                    v_2.J(source, slotIndex, p2)
                    owner.e(p2)
                } else if (p2 is n2) {
                    v_2.J(source, slotIndex, p2)
                    p2.d()
                }
                Unit
            }
            // Kind 1 wraps second in a new ScreenLambda of kind 2, together with a c0.w_2 built
            // from p1 and p2's field a. The measure call then reaches second only through that
            // kind 2 branch.
            1 -> {
                (first as p0_2).measure_3p2s80s(
                    p1 as r1_2,
                    p1.r(
                        l1.e_2(
                            -431986394,
                            ScreenLambda(
                                second as l1.e_2,
                                c0.w_2(p1, (p2 as o3.a_2).a),
                                2
                            ),
                            true
                        ), Unit
                    ), p2.a
                )
            }
            // Kind 2 is the body created by kind 1: it hands the wrapper and composer to the
            // content lambda received as first.
            2 -> {
                val content = first as l1.e_2
                val wrapper = second as c0.w_2
                val composer = p1 as q0_2
                val changed = p2 as Int
                // changed is a bit field whose low two bits decide the outcome. For example,
                // changed = 2 gives shouldRun false and forceFlag 0. changed = 3 gives true and 1,
                // and changed = 0 gives true and 0.
                val shouldRun = (changed and 3) != 2
                val forceFlag = changed and 1
                // content is invoked only when T returns true for these two flags; otherwise W is
                // called and content is not run.
                if (composer.T(forceFlag, shouldRun)) {
                    content.invoke(wrapper, composer, 0)
                } else {
                    composer.W()
                }
                Unit
            }
            3 -> {
                // Kind 3 forwards both Word values, plus the repository and query options, to
                // compareSortedWords and returns its result unchanged.
                WordRepository.compareSortedWords(
                    first as WordRepository,
                    second as QueryWordsOptions,
                    p1 as Word,
                    p2 as Word
                )
            }
            4 -> {
                // Kinds 4 to 13 and 23 only forward: first and second are the captured values, and
                // p1 and p2 pass through as the last two arguments. The callee's return value
                // becomes this lambda's result.
                StudioKt.conditionalContent(
                    first as Boolean,
                    second as Function2<*, *, *>,
                    p1 as o_2,
                    p2 as Int
                )
            }
            5 -> {
                // Kind 5 passes the route String and the p5.b0_2 value in first and second, and p1
                // and p2 as the last two arguments.
                RootNavHostKt.routeScreen(
                    first as String,
                    second as p5.b0_2,
                    p1 as o_2,
                    p2 as Int
                )
            }
            6 -> {
                // Kinds 6 and 7 differ from the other forwarding kinds in that p1 and p2 carry
                // data (a List or String, and a Boolean) rather than a composer and an Int.
                PartizipCardsScreenKt.setWordsDeferred(
                    first as ua.u_2,
                    second as GrammarDeps,
                    p1 as List<*>,
                    p2 as Boolean
                )
            }
            7 -> {
                LidScreenKt.toggleWrongId(
                    first as ua.u_2,
                    second as Prefs,
                    p1 as String,
                    p2 as Boolean
                )
            }
            8 -> {
                SetsListScreenKt.progressFilterChips(
                    first as SetProgressFilter,
                    second as Function1<*, *>,
                    p1 as o_2,
                    p2 as Int
                )
            }
            9 -> {
                SetsListScreenKt.typeFilterChips(
                    first as SetTypeFilter,
                    second as Function1<*, *>,
                    p1 as o_2,
                    p2 as Int
                )
            }
            10 -> {
                // Kind 10 takes the dismiss callback from first and the q1_2 value from second.
                TestRunnerScreenKt.exitDialog(
                    first as Function0<*>,
                    second as q1_2<*>,
                    p1 as o_2,
                    p2 as Int
                )
            }
            11 -> {
                TestSelectionScreenKt.showCatalogTestsContent(
                    first as Function1<*, *>,
                    second as Function0<*>,
                    p1 as o_2,
                    p2 as Int
                )
            }
            12 -> {
                ArticleChoiceViewKt.ArticleQuestionHeader(
                    first as ArticleChoiceQuestion,
                    second as WortkesselColors,
                    p1 as o_2,
                    p2 as Int
                )
            }
            13 -> {
                VocabCheckViewKt.renderQuestionText(
                    first as VocabCheckQuestion,
                    second as WortkesselColors,
                    p1 as o_2,
                    p2 as Int
                )
            }
            // Kind 14 finds the current position of item in the provider before emitting it, then
            // registers a remembered callback under item's key.
            14 -> {
                val items = first as f0.b0_2
                val item = second as f0.a0_2
                val composer = p1 as q0_2
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val forceFlag = changed and 1
                if (composer.T(forceFlag, shouldRun)) {
                    // The provider is fetched freshly from items.b on every run, so the lookup
                    // below always checks against the current list.
                    val itemProvider = items.b.invoke() as f0.c0_2
                    var index = item.c
                    val key = item.a
                    // The cached index item.c is kept only while it is in range and still holds
                    // the same key. For example, with item.c = 5 and a provider of size 3, 5 >= 3
                    // forces a search for the key.
                    if (index >= itemProvider.a() || itemProvider.b(index) != key) {
                        index = itemProvider.d(key)
                        // A failed search returns -1 and leaves item.c as it was, so an item that
                        // has vanished keeps its last known position.
                        if (index != -1) {
                            item.c = index
                        }
                    }
                    if (index != -1) {
                        // Each branch opens with c0 using its own constant and closes with
                        // p(false), so the two calls stay paired on both paths.
                        composer.c0(-1664741271)
                        f0.p_2.e(
                            itemProvider,
                            items.a,
                            index,
                            item.a,
                            composer,
                            0
                        )
                        composer.p(false)
                    } else {
                        composer.c0(-1664505826)
                        composer.p(false)
                    }

                    // The remembered value is rebuilt only when i(item) reports a change or Q
                    // returns the n_2.a sentinel, and m0 stores it for later runs.
                    val itemChanged = composer.i(item)
                    var remembered = composer.Q()
                    if (itemChanged || remembered === n_2.a) {
                        remembered = o2_2(20, item)
                        composer.m0(remembered)
                    }
                    v_2.c(
                        key,
                        remembered as Function1<*, *>,
                        composer
                    )
                } else {
                    composer.W()
                }
                Unit
            }
            // Kind 15 builds an f0.h0_2 from the captured first and from p1, then passes it with
            // p2's field a to second.
            15 -> {
                (second as f0.g0_2).a(
                    f0.h0_2(first as f0.b0_2, p1 as r1_2),
                    (p2 as o3.a_2).a
                )
            }
            16 -> {
                // Kind 16 has the same control flow as kind 2, with an f0.w0_2 holder in place of
                // the c0.w_2 wrapper.
                val content = first as l1.e_2
                val holder = second as f0.w0_2
                val composer = p1 as q0_2
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val forceFlag = changed and 1
                if (composer.T(forceFlag, shouldRun)) {
                    content.invoke(holder, composer, 0)
                } else {
                    composer.W()
                }
                Unit
            }
            17 -> {
                // Kind 17 keeps a running total in offset.f and passes on only the part of the new
                // value not yet applied.
                val offset = first as kotlin.jvm.internal.s_2
                val holder = second as g0.y_2
                val value = p1 as Float
                // For example, with offset.f = 10 and value = 25, delta is 15. If holder's a
                // returns 12, offset.f becomes 22, and a repeat call with 25 asks for only 3.
                val delta = value - offset.f

                val consumed = (holder.b as y.r1_2).a(delta)
                // Adding the returned amount rather than delta means a partly consumed step is
                // offered again on the next call.
                offset.f += consumed
                Unit
            }
            18 -> {
                val menuState = first as r0.d_2
                val layout = second as n0.g_2
                val composer = p1 as q0_2
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val forceFlag = changed and 1
                if (composer.T(forceFlag, shouldRun)) {
                    // The remembered value is recomputed only when g(menuState) is true or the
                    // slot holds the n_2.a sentinel, so it is rebuilt only for a new menuState
                    // object.
                    val stateChanged = composer.g(menuState)
                    var remembered = composer.Q()
                    if (stateChanged || remembered === n_2.a) {
                        // The d.h0_2 built here names the member data on the r0.d_2 class,
                        // together with its JVM signature string; v_2.s wraps it.
                        remembered = v_2.s(
                            d.h0_2(
                                0,
                                menuState,
                                r0.d_2::class.java,
                                "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;",
                                0,
                                2
                            )
                        )
                        composer.m0(remembered)
                    }
                    // The stored value is read through its value property on every run, so the
                    // current n0.c_2 is passed even when nothing was recomputed.
                    p0.m_2.a(
                        layout,
                        (remembered as q3_2<*>).value as n0.c_2,
                        composer,
                        0
                    )
                } else {
                    composer.W()
                }
                Unit
            }
            19 -> {
                // Kinds 19 to 22, 24, 26, 27 and else ignore p2 and pass v_2.M(1) or v_2.M(49) as
                // the last argument.
                p0.m_2.a(
                    first as n0.g_2,
                    second as n0.c_2,
                    p1 as o_2,
                    v_2.M(1)
                )
                Unit
            }
            20 -> {
                (first as p0.r_2).a(
                    second as Drawable,
                    p1 as o_2,
                    v_2.M(49)
                )
                Unit
            }
            21 -> {
                h6.a_2.b(
                    first as List<*>,
                    second as Collection<*>,
                    p1 as o_2,
                    v_2.M(1)
                )
                Unit
            }
            22 -> {
                ka.a_2.d(
                    first as o1.b_2,
                    second as l1.e_2,
                    p1 as o_2,
                    v_2.M(1)
                )
                Unit
            }
            23 -> {
                ThemeKt.provideForegroundContent(
                    first as WortkesselColors,
                    second as Function2<*, *, *>,
                    p1 as o_2,
                    p2 as Int
                )
            }
            24 -> {
                h6.a_2.d(
                    first as r1.o_2,
                    second as l1.e_2,
                    p1 as o_2,
                    v_2.M(49)
                )
                Unit
            }
            25 -> {
                // Kind 25 fills builder with context-menu items for the current selection, adding
                // text-classifier actions only when a matching cached classification exists.
                val state = first as v0.u0_2
                val scope = second as ua.u_2
                val builder = p1 as m0.a_2
                val context = p2 as Context
                val editable = state.j()
                val annotated = state.m()
                var classification: TextClassification? = null
                val text: String? = annotated?.g
                // With no selection, range stays null and the classifier path below is skipped.
                val selection = state.w
                val range: c3.n0_2? = if (selection != null) {
                    // The selection packs two Ints into a Long: the high 32 bits hold the start
                    // and the low 32 bits the end, and each is mapped through mapping.q. For
                    // example, (3 shl 32) or 7 gives start 3 and end 7.
                    val packed = selection.a
                    val mapping = state.b
                    c3.n0_2(
                        c3.f0_2.b(
                            mapping.q((packed shr 32).toInt()),
                            mapping.q((packed and 0xffffffffL).toInt())
                        )
                    )
                } else {
                    null
                }
                val menuProvider = state.j
                val defaultItems = DbLambda(state, scope, context, 21)
                v0.q_2.a
                // TextClassification.getActions exists only from API 28, so older devices, missing
                // text or range, and other provider types all take the default-items path.
                if (Build.VERSION.SDK_INT >= 28 && text != null && range != null && menuProvider is v0.o_2) {
                    val packedRange = range.a
                    val itemKey = menuProvider.h
                    val lock = menuProvider.e
                    // The cache is read only when lock.e() is true, and lock.f(null) runs
                    // afterwards in that same branch.
                    if (lock.e()) {
                        // A cached result is reused only if both its range and its text equal the
                        // current ones; otherwise classification stays null.
                        val cached = menuProvider.g.value as v0.i0_2?
                        classification = if (cached != null && c3.n0_2.b(packedRange, cached.b)
                            && kotlin.jvm.internal.l_2.a(text, cached.a)
                        ) cached.c else null
                        lock.f(null)
                    }
                    if (classification == null) {
                        // With no usable classification, only the default items are added.
                        defaultItems.invoke(builder)
                    } else {
                        // The first action, at index 0, goes before the default items. If there
                        // are no actions, a legacy item at index -1 is added instead, but only
                        // when an icon or label exists and an intent or click listener is set.
                        if (!classification.actions.isEmpty()) {
                            builder.a.a(n0.h_2(itemKey, classification, 0))
                        } else if ((classification.icon != null
                                    || !TextUtils.isEmpty(classification.label))
                            && (classification.intent != null || classification.onClickListener != null)
                        ) {
                            builder.a.a(n0.h_2(itemKey, classification, -1))
                        }
                        defaultItems.invoke(builder)
                        val actions: List<RemoteAction> = classification.actions
                        val size = actions.size
                        // The loop starts adding at i = 1, because index 0 was placed above. For
                        // example, three actions give item 0 before the defaults and items 1 and 2
                        // after them.
                        for (i in 0 until size) {
                            val action = actions[i]
                            if (i > 0) {
                                builder.a.a(n0.h_2(itemKey, classification, i))
                            }
                        }
                    }
                    // l0.b_2.a runs after the menu items in both paths, but in the fallback it
                    // needs both text and range to be non-null.
                    l0.b_2.a(builder, context, editable, text, range.a)
                } else {
                    defaultItems.invoke(builder)
                    if (text != null && range != null) {
                        l0.b_2.a(builder, context, editable, text, range.a)
                    }
                }
                Unit
            }
            26 -> {
                // Kind 26 forwards the r1.o_2 and Function1 in first and second, with v_2.M(1) in
                // place of p2.
                w.n_2.a(
                    first as r1.o_2,
                    second as Function1<*, *>,
                    p1 as o_2,
                    v_2.M(1)
                )
                Unit
            }
            27 -> {
                (first as x.d_2).a(
                    second as x.c_2,
                    p1 as o_2,
                    v_2.M(1)
                )
                Unit
            }
            else -> {
                (first as x0.z_2).a(
                    second as u6.n_2,
                    p1 as o_2,
                    v_2.M(1)
                )
                Unit
            }
        }
    }
}
