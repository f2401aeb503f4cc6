/*
 * Content lambda that decides which page entry to draw and emits it through the composer. It
 * normally uses the given entry; only when visible is false and the transition is not on
 * currentPage does it search pages. A null result emits an empty group, and otherwise the entry is
 * drawn by ka.a_2.b with colors.
 */
package app.reader

class OverlayRenderer(
    val theme: u.y0_2<*>,
    val currentPage: p5.k,
    colors: o1.e_2,
    val visible: b1.q1_2<*>,
    val pages: b1.q3_2<*>
) : (t.k, p5.k?, b1.o_2, Int) -> Unit {
    val colors: o1.b_2 = colors

    override fun invoke(scope: t.k, entry: p5.k?, composer: b1.o_2, changed: Int) {
        var target: p5.k? = entry
        // Whether the transition's current state is this page
        val isCurrent = theme.c.value == currentPage
        // If not visible, take the last listed page equal to the given one
        if (!(visible.value as Boolean) && !isCurrent) {
            val list = pages.value as List<*>
            target = list.lastOrNull { entry == it } as p5.k?
        }
        // Null when the entry was null, or when the lookup above found no page in the list equal
        // to it.
        if (target == null) {
            val composerImpl = composer as b1.q0_2
            composerImpl.c0(105930796)
            composerImpl.p(false)
        } else {
            val composerImpl = composer as b1.q0_2
            composerImpl.c0(-1520603531)
            // Wraps EntryContent for the chosen target and scope so that ka.a_2.b can draw it as
            // the body.
            val bodyContent: l1.e_2 = l1.j_2.d(-1263531443, EntryContent(target, scope), composer)
            ka.a_2.b(target, colors, bodyContent, composer, 0x180)
            composerImpl.p(false)
        }
    }
}
