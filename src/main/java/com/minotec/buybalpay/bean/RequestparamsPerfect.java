/*
 * Gathers sixteen string values for one request on top of the inherited fields. These include
 * bankCard, bankId, bankMobile and branch and region codes, plus idCard, userName, merName,
 * phoneNum, and the strings positive, opposite, card_opposite, groupPhoto and cardIcon. Each field
 * has a plain getter and setter with no validation, so null, empty or malformed values pass
 * through unchanged. Both camelCase and underscore names are kept exactly as written, and code
 * that maps fields by name relies on those spellings.
 */
package com.minotec.buybalpay.bean;

public class RequestparamsPerfect extends BaseRequestParams {
    private String bankCard;
    private String bankId;
    private String bankMobile;
    /**
     * bank_city_code and bank_prov_code are separate strings, and nothing here checks that the
     * city code fits the province code.
     */
    private String bank_city_code;
    private String bank_prov_code;
    private String cardIcon;
    /**
     * card_branch_bank and card_branch_name are held independently, so either may be set without
     * the other.
     */
    private String card_branch_bank;
    private String card_branch_name;
    /**
     * card_opposite and opposite are distinct fields, and setting one leaves the other untouched.
     */
    private String card_opposite;
    private String groupPhoto;
    /**
     * idCard, like bankCard, is plain text with no length, checksum or format check applied here.
     */
    private String idCard;
    private String merName;
    private String opposite;
    private String phoneNum;
    private String positive;
    private String userName;

    public String getBankCard() {
        return this.bankCard;
    }

    public String getBankId() {
        return this.bankId;
    }

    public String getBankMobile() {
        return this.bankMobile;
    }

    public String getBank_city_code() {
        return this.bank_city_code;
    }

    public String getBank_prov_code() {
        return this.bank_prov_code;
    }

    public String getCardIcon() {
        return this.cardIcon;
    }

    public String getCard_branch_bank() {
        return this.card_branch_bank;
    }

    public String getCard_branch_name() {
        return this.card_branch_name;
    }

    public String getCard_opposite() {
        return this.card_opposite;
    }

    public String getGroupPhoto() {
        return this.groupPhoto;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public String getMerName() {
        return this.merName;
    }

    public String getOpposite() {
        return this.opposite;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getPositive() {
        return this.positive;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public void setBank_city_code(String bank_city_code) {
        this.bank_city_code = bank_city_code;
    }

    public void setBank_prov_code(String bank_prov_code) {
        this.bank_prov_code = bank_prov_code;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public void setCard_branch_bank(String card_branch_bank) {
        this.card_branch_bank = card_branch_bank;
    }

    public void setCard_branch_name(String card_branch_name) {
        this.card_branch_name = card_branch_name;
    }

    public void setCard_opposite(String card_opposite) {
        this.card_opposite = card_opposite;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setOpposite(String opposite) {
        this.opposite = opposite;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
