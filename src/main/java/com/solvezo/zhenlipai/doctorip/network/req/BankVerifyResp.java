/*
 * Result of a bank-card check, deserialized from the JSON keys bank_name, card_name,
 * bank_identification_number, card_type and card_number into plain string fields. The key names
 * sit on the getters, and Jackson links each getter to the setter with the same property name.
 * Renaming only one of the pair would therefore stop that field from being filled. Any keys the
 * server sends beyond these five are ignored instead of failing the parse.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankVerifyResp {
    private String mBankName;
    private String mCardName; // 卡名
    private String mBankIdentificationNumber; // 识别号
    private String mCardType; // 卡类型
    private String mCardNumber; // 卡号


    @JsonProperty("bank_identification_number")
    public String getBankIdentificationNumber() {
        return mBankIdentificationNumber;
    }

    @JsonProperty("bank_name")
    public String getBankName() {
        return mBankName;
    }

    @JsonProperty("card_name")
    public String getCardName() {
        return mCardName;
    }

    @JsonProperty("card_number")
    public String getCardNumber() {
        return mCardNumber;
    }

    @JsonProperty("card_type")
    public String getCardType() {
        return mCardType;
    }

    public void setBankIdentificationNumber(String bankIdentificationNumber) {
        mBankIdentificationNumber = bankIdentificationNumber;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public void setCardName(String cardName) {
        mCardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }
}
