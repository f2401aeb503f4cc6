/*
 * FlowCollector whose emit behaviour is chosen by caseIndex. The three untyped fields hold
 * different objects in each case and are cast back inside emit. Cases 0 and 1 write a boolean into
 * output, case 2 filters the leading values, case 3 restarts a launched job, and every other index
 * forwards to ya.c_2.a. The secondary constructors fix cases 1, 2 and 4; cases 0 and 3 are reached
 * only through the primary constructor.
 */
package app.reader

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StateCollector(
    val stateHolder: Any?,
    val output: Any?,
    val input: Any?,
    val caseIndex: Int
) : FlowCollector<Any?> {

    constructor(output: b1.i2_2<Boolean>, input: u.q1_2<*>, stateHolder: b1.q1_2<*>) :
        this(stateHolder, output, input, 1)

    constructor(stateHolder: Ref.BooleanRef, output: FlowCollector<Any?>, input: suspend (Any?) -> Boolean) :
        this(stateHolder, output, input, 2)

    /**
     * Case 4 keeps the context in stateHolder, derives output from it with za.b_2.m, and wraps
     * downstream in y0.u_2 as input. It is then handled by the else branch.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, za.b_2.m(context), y0.u_2(downstream, null, 4), 4)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val event = value as d.c_2
                // Check if list size exceeds threshold (1)
                val list = (stateHolder as b1.q1_2<*>).value as List<*>
                // With zero or one element, the event is ignored and output is left unchanged.
                if (list.size > 1) {
                    (output as b1.q1_2<Boolean>).value = true
                    (input as b1.y1_2).i(event.c)
                }
            }
            1 -> {
                val booleanValue = value as Boolean
                val transition = input as u.q1_2<*>
                (output as b1.j2_2<Boolean>).value = if (booleanValue) {
                    val predicate = (stateHolder as b1.q1_2<*>).value as (Any?, Any?) -> Any?
                    predicate.invoke(transition.a.i(), transition.d.value) as Boolean
                } else false
            }
            2 -> {
                // Drops values until the predicate first fails, then passes every value on
                val matched = stateHolder as Ref.BooleanRef
                val downstream = output as FlowCollector<Any?>
                // Only the line below sets matched, so once true it stays true. For a predicate x
                // < 3 and the inputs 1, 2, 5, 1, the values 5 and 1 are emitted.
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(input as suspend (Any?) -> Boolean).invoke(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }
            3 -> {
                // Cancels the previously launched block and waits for it before launching a new one
                val previousJob = stateHolder as Ref.ObjectRef<Any?>
                val job = previousJob.element as Job?
                if (job != null) {
                    job.cancel(y0.c_2())
                    // Joining waits until the cancelled block has finished, so the old block and
                    // the new one never run at the same time.
                    job.join()
                }
                val scope = output as CoroutineScope
                // Under UNDISPATCHED start, the block runs at once in the calling coroutine up to
                // its first suspension. The new job is stored for the next emission to cancel.
                previousJob.element = scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = b1.t2(input as Function2<Any?, Any?, Any?>, value, scope, null)
                )
            }
            else -> {
                ya.c_2.a(stateHolder as CoroutineContext, value, output, input as y0.u_2)
            }
        }
    }
}
