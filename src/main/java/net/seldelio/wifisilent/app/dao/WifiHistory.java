/*
 * Holds one WIFI_HISTORY row (id, event time and message) with plain accessors that do no checks.
 */
package net.seldelio.wifisilent.app.dao;

/**
 * Entity mapped to table WIFI_HISTORY.
 */
public class WifiHistory {

    /**
     * Stays null until the entity is inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    private java.util.Date occurDate;
    private String message;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(java.util.Date occurDate) {
        this.occurDate = occurDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
