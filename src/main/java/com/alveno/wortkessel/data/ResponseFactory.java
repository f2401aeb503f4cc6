/*
 * Supplies serializers for response and persisted types on demand, returning the result of the
 * static factory that kind chooses; invoke takes no argument.
 */
package com.alveno.wortkessel.data;

import kotlin.jvm.functions.Function0;

// Several lambda bodies share this class; kind selects the call.
public final class ResponseFactory implements Function0 {
    public final int kind;

    public ResponseFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives word sets and 1 plan items, 3 and 4 the words and word sets of the
        // persisted word store, 5 and 7 audio generation statuses, 6 mine items and 8 dictionary
        // items. Report categories come from 2 (payload), 9 (ReportCategory) and the default, 10
        // or any other value (ReportItem).
        switch (this.kind) {
            case 0:
                return ContentSyncRepository.WordSetsResponse.createSetsSerializer();
            case 1:
                return PlansResponse.buildItemsSerializer();
            case 2:
                return ReportPayload.categorySerializer();
            case 3:
                return WordRepository.WordStorePersist.childSerializerWords();
            case 4:
                return WordRepository.WordStorePersist.childSerializerWordSets();
            case 5:
                return AudioGenerationMineItem.statusSerializer();
            case 6:
                return AudioGenerationMineResponse.itemsSerializer();
            case 7:
                return AudioGenerationRequestResponse.statusSerializer();
            case 8:
                return DictionaryItemsResponse.itemsSerializer();
            case 9:
                return ReportCategory.buildSerializer();
            default:
                return ReportItem.categorySerializer();
        }
    }
}
