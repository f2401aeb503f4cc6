/*
 * Turns an Integer argument into a label: kind 0 ignores the number and returns the stored value,
 * while any other kind reads the value as fb.g_2 and joins its e and i(...).b() results for that
 * index with a colon.
 */
package app.layout;

public final class LabelFormatter
        implements ia.c_2 {

    public final int kind;
    public final Object value;

    public LabelFormatter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                ((Integer)obj).intValue();
                return this.value;
            }
            default: {
                int fp = (Integer)obj;
                return ((fb.g_2)this.value).e(fp)
                        + ": "
                        + ((fb.g_2)this.value).i(fp).b();
            }
        }
    }
}
