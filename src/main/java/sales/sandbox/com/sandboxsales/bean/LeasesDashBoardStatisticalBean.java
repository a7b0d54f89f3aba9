/*
 * Holds four lease dashboard counts as int fields with plain getters and setters. A count that is
 * never set reads as 0, and the setters store any value, negatives included.
 */
package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

public class LeasesDashBoardStatisticalBean implements Serializable {
    /**
     * These fields are package-private, so classes in the same package can read or write them
     * without the accessors.
     */
    int pending_bills;//账单
    int unpaid_bills;//欠账单
    int expiring_contract;//将到期合同
    int new_clues;//新线索

    public int getPending_bills() {
        return pending_bills;
    }

    public void setPending_bills(int pending_bills) {
        this.pending_bills = pending_bills;
    }

    public int getUnpaid_bills() {
        return unpaid_bills;
    }

    public void setUnpaid_bills(int unpaid_bills) {
        this.unpaid_bills = unpaid_bills;
    }

    public int getExpiring_contract() {
        return expiring_contract;
    }

    public void setExpiring_contract(int expiring_contract) {
        this.expiring_contract = expiring_contract;
    }

    public int getNew_clues() {
        return new_clues;
    }

    public void setNew_clues(int new_clues) {
        this.new_clues = new_clues;
    }
}
