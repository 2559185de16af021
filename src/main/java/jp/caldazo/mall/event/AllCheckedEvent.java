/*
 * Holds a single boolean, fixed at construction and read through a public field.
 */
package jp.caldazo.mall.event;

public class AllCheckedEvent {
    public boolean check;

    public AllCheckedEvent(boolean mCheck) {
        this.check = mCheck;
    }

}
