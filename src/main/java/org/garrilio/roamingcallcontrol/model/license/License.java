/*
 * Model of the premium license that Gson maps field by field to and from JSON, so the names
 * transactionId, transactionDate and code are the file's keys. Validity rests on code alone: the
 * transaction fields may be filled while isValid still gives false.
 */
package org.garrilio.roamingcallcontrol.model.license;

import java.util.Date;

/**
 * The user's premium license, read from and written to license.json. It is valid only while a
 * code is stored; a new license holds none.
 */
public class License {
    private String transactionId;
    private Date transactionDate;
    private String code;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Gives a boxed value that is never null, true exactly when any code, even an empty one, is
     * stored.
     */
    public Boolean isValid() {
        return this.code != null;
    }

    /**
     * Drops the stored code, so the license is no longer valid.
     */
    public void invalidate() {
        this.code = null;
    }
}
