package app.layout;

import app.layout.r_2;

public final class PageScope
        extends f0.p_2
        implements r_2 {

    public final a3.a_2 items = new a3.a_2(2, (byte) 0);

    /** Receiver scope that collects page items.
     *
     * @param builder invoked with this scope to add the items
     */
    public PageScope(ia.c_2 builder)
    {
        super();
        // builder runs inside the constructor. The items field is initialised before this line, so
        // add can already be called.
        builder.invoke(this);
    }

    @Override
    public final a3.a_2 j() {
        return this.items;
    }

    public final void add(int i, ia.c_2 key, ia.c_2 type, l1.e_2 composableContent) {
        PageItem pageInfo = new PageItem(key, type, composableContent);
        // The new PageItem is handed to items.a together with i.
        items.a(i, pageInfo);
    }
}
