package app.layout;

/**
 * content is stored, but only key and type are returned by the getters here.
 */
public final class PageItem
        implements f0.v_2 {

    public final ia.c_2 key;
    public final ia.c_2 type;

    public final l1.e_2 content;

    /** Item added to a [PageScope].
     *
     * @param key A lambda mapping each Int index to the key of the associated item.
     * @param type A lambda mapping each Int index to the content type of the associated item.
     * @param content Content for the current item
     */
    public PageItem(ia.c_2 key, ia.c_2 type, l1.e_2 content) {
        super();
        this.key = key;
        this.type = type;

        this.content = content;
    }

    @Override
    public final ia.c_2 getKey() {
        return this.key;
    }

    @Override
    public final ia.c_2 getType() {
        return this.type;
    }
}
