/*
 * Holds one card read record that can travel as JSON through Gson and be stored as a table row
 * through ORMLite. Each field carries both annotations: @SerializedName fixes its JSON key and
 * @DatabaseField makes it a column. Text values are String columns, the three track lengths are
 * ints, and five raw values are byte arrays persisted with DataType.BYTE_ARRAY. The accessors only
 * read and assign, with no checks and no copying.
 */
package com.minotec.framework.bean;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Arrays;

/**
 * All field types here (int, String, byte[]) are serializable, so a whole record can be written
 * with Java serialization.
 */
public class CardBean implements Serializable {
    /**
     * id
     */
    @SerializedName("id")
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 命令码
     */
    @SerializedName("cmd")
    @DatabaseField
    private String cmd;

    @SerializedName("encCardNo")
    @DatabaseField
    private String encCardNo;

    @SerializedName("psamMac")
    @DatabaseField
    private String psamMac;

    @SerializedName("psamNo")
    @DatabaseField
    private String psamNo;

    @SerializedName("psamPin")
    @DatabaseField
    private String psamPin;

    @SerializedName("psamTrack")
    @DatabaseField
    private String psamTrack;

    @SerializedName("terSerialNo")
    @DatabaseField
    private String terSerialNo;

    @SerializedName("formatID")
    @DatabaseField
    private String formatID;

    @SerializedName("ksn")
    @DatabaseField
    private String ksn;
    @SerializedName("encTracks")
    @DatabaseField
    private String encTracks;

    /**
     * The three length fields default to 0 when the JSON has no matching key or the setter was
     * never called. No check ties them to the actual track data.
     */
    @SerializedName("track1Length")
    @DatabaseField
    private int track1Length;

    @SerializedName("track2Length")
    @DatabaseField
    private int track2Length;

    @SerializedName("track3Length")
    @DatabaseField
    private int track3Length;

    @SerializedName("randomNumber")
    @DatabaseField
    private String randomNumber;

    @SerializedName("maskedPAN")
    @DatabaseField
    private String maskedPAN;

    @SerializedName("expiryDate")
    @DatabaseField
    private String expiryDate;
    @SerializedName("cardHolderName")
    @DatabaseField
    private String cardHolderName;

    /**
     * For the byte-array fields the JSON keys begin with a capital "Card_" while the Java fields
     * are lower-case, so incoming payloads must use the capitalised keys. Gson writes byte[] as a
     * JSON array of numbers, not as a string.
     */
    @SerializedName("Card_encTrack")
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] card_encTrack = null;//加密后磁道

    /**
     * Null until set, like the other byte-array fields; a null array is stored as a null column.
     */
    @SerializedName("Card_random")
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] card_random = null;
    /**
     * Stored as raw bytes, independent of the String terSerialNo field above.
     */
    @SerializedName("Card_terserilNo")
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] card_terserilNo = null;
    /**
     * Raw bytes, separate from the String psamMac field.
     */
    @SerializedName("Card_MAC")
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] card_MAC = null;
    /**
     * Raw bytes, stored as a BYTE_ARRAY column like its neighbours.
     */
    @SerializedName("Card_version")
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] card_version = null;

    /**
     * track2 and track3 are plain String columns, unlike the byte-array fields above. toString
     * leaves them out.
     */
    @SerializedName("track2")
    @DatabaseField
    private String track2;


    @SerializedName("track3")
    @DatabaseField
    private String track3;

    /**
     * Stored as an opaque string and not interpreted here; toString leaves it out.
     */
    @SerializedName("field55")
    @DatabaseField
    private String field55;

    /**
     * Plain string column; it has no link to id, which ORMLite generates.
     */
    @SerializedName("cardSeqNum")
    @DatabaseField
    private String cardSeqNum;

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardSeqNum() {
        return cardSeqNum;
    }

    /**
     * Returns the stored array itself, so changing its bytes changes this record.
     */
    public byte[] getCard_MAC() {
        return card_MAC;
    }

    public byte[] getCard_encTrack() {
        return card_encTrack;
    }

    public byte[] getCard_random() {
        return card_random;
    }

    public byte[] getCard_terserilNo() {
        return card_terserilNo;
    }

    public byte[] getCard_version() {
        return card_version;
    }

    public String getCmd() {
        return cmd;
    }

    public String getEncCardNo() {
        return encCardNo;
    }

    public String getEncTracks() {
        return encTracks;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getField55() {
        return field55;
    }

    public String getFormatID() {
        return formatID;
    }

    /**
     * 0 until ORMLite assigns a value on insert, because the field is declared with generatedId =
     * true.
     */
    public int getId() {
        return id;
    }

    public String getKsn() {
        return ksn;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public String getPsamMac() {
        return psamMac;
    }

    public String getPsamNo() {
        return psamNo;
    }

    public String getPsamPin() {
        return psamPin;
    }

    public String getPsamTrack() {
        return psamTrack;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getTerSerialNo() {
        return terSerialNo;
    }

    public int getTrack1Length() {
        return track1Length;
    }

    public String getTrack2() {
        return track2;
    }

    public int getTrack2Length() {
        return track2Length;
    }

    public String getTrack3() {
        return track3;
    }

    public int getTrack3Length() {
        return track3Length;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardSeqNum(String cardSeqNum) {
        this.cardSeqNum = cardSeqNum;
    }

    /**
     * Keeps the caller's array without copying, so later changes by the caller show through.
     */
    public void setCard_MAC(byte[] card_MAC) {
        this.card_MAC = card_MAC;
    }

    public void setCard_encTrack(byte[] card_encTrack) {
        this.card_encTrack = card_encTrack;
    }

    public void setCard_random(byte[] card_random) {
        this.card_random = card_random;
    }

    public void setCard_terserilNo(byte[] card_terserilNo) {
        this.card_terserilNo = card_terserilNo;
    }

    public void setCard_version(byte[] card_version) {
        this.card_version = card_version;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setEncCardNo(String encCardNo) {
        this.encCardNo = encCardNo;
    }

    public void setEncTracks(String encTracks) {
        this.encTracks = encTracks;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setField55(String field55) {
        this.field55 = field55;
    }

    public void setFormatID(String formatID) {
        this.formatID = formatID;
    }

    /**
     * ORMLite sets this on create. Setting it by hand changes which row a later update or delete
     * by id targets.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public void setPsamMac(String psamMac) {
        this.psamMac = psamMac;
    }

    public void setPsamNo(String psamNo) {
        this.psamNo = psamNo;
    }

    public void setPsamPin(String psamPin) {
        this.psamPin = psamPin;
    }

    public void setPsamTrack(String psamTrack) {
        this.psamTrack = psamTrack;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setTerSerialNo(String terSerialNo) {
        this.terSerialNo = terSerialNo;
    }

    /**
     * Any int is stored, including negative values.
     */
    public void setTrack1Length(int track1Length) {
        this.track1Length = track1Length;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setTrack2Length(int track2Length) {
        this.track2Length = track2Length;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public void setTrack3Length(int track3Length) {
        this.track3Length = track3Length;
    }

    @Override
    public String toString() {
        // Byte arrays are printed with Arrays.toString, so {1, 2} shows as [1, 2] and a null array
        // as null, instead of an object identity. track2, track3, field55 and cardSeqNum are not
        // included.
        return "CardBean{" +
                "id=" + id +
                ", cmd='" + cmd + '\'' +
                ", encCardNo='" + encCardNo + '\'' +
                ", psamMac='" + psamMac + '\'' +
                ", psamNo='" + psamNo + '\'' +
                ", psamPin='" + psamPin + '\'' +
                ", psamTrack='" + psamTrack + '\'' +
                ", terSerialNo='" + terSerialNo + '\'' +
                ", formatID='" + formatID + '\'' +
                ", ksn='" + ksn + '\'' +
                ", encTracks='" + encTracks + '\'' +
                ", track1Length=" + track1Length +
                ", track2Length=" + track2Length +
                ", track3Length=" + track3Length +
                ", randomNumber='" + randomNumber + '\'' +
                ", maskedPAN='" + maskedPAN + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", Card_encTrack=" + Arrays.toString(card_encTrack) +
                ", Card_random=" + Arrays.toString(card_random) +
                ", Card_terserilNo=" + Arrays.toString(card_terserilNo) +
                ", Card_MAC=" + Arrays.toString(card_MAC) +
                ", Card_version=" + Arrays.toString(card_version) +
                '}';
    }
}
