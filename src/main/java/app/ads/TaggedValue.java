/*
 * Pairs an int value with an int kind, and the kind decides what the value does. It picks which
 * listener interface notifyListener casts its argument to and calls, and whether toString renders
 * the value as four characters.
 */
package app.ads;

import ads.client.CodeListener;

import ads.mediation.CodeConsumer;
import ads.mediation.CodeHandler;
import ads.mediation.CodeReceiver;
import ads.mediation.ListenerAction;
import ads.mediation.ListenerCallback;
import ads.mediation.ValueProvider;
import ads.mediation.ValueSource;

public class TaggedValue implements ListenerCallback, ListenerAction, ValueProvider, ValueSource {

    public TaggedValue(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public final int kind;

    /**
     * The copy always gets kind 10, whatever the original's kind was; only the value is carried
     * over.
     */
    public TaggedValue(TaggedValue original) {
        this.kind = 10;
        this.value = original.value;
    }

    public int value;

    /**
     * Value stays at the int default of 0 for every kind except 9, which starts it at 2.
     */
    public TaggedValue(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.value = 2;
                break;
        }

    }

    /**
     * Masking after the shift drops sign extension, so -1 gives 255 rather than -1.
     */
    public static int firstByte(int i) {
        return (i >> 24) & 0xff;
    }

    public static String toFourCc(int i) {
        return new StringBuilder(4)
                .append((char) ((i >> 24) & 0xff))
                .append((char) ((i >> 16) & 0xff))
                .append((char) ((i >> 8) & 0xff))
                .append((char) (i & 0xff))
                .toString();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return toFourCc(value);
        }
        return super.toString();
    }

    /**
     * Kinds 3 and 6 both reach CodeListener.onCode, and any unlisted kind falls through to
     * CodeConsumer.acceptCode. An argument of the wrong type throws ClassCastException.
     */
    @Override
    public void notifyListener(Object obj) {
        switch (kind) {
            case 3:
                ((CodeListener) obj).onCode(value);
                return;
            case 4:
                ((CodeReceiver) obj).receiveCode(value);
                return;
            case 6:
                ((CodeListener) obj).onCode(value);
                return;
            case 7:
                ((CodeHandler) obj).handleCode(value);
                return;
        }
        ((CodeConsumer) obj).acceptCode(value);
    }

    @Override
    public Object getValue() {
        switch (kind) {
            case 11:
                return value;
        }
        return value;
    }
}
