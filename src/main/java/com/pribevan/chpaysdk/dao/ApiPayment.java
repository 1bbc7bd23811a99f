/*
 * Serializable bean of plain fields, each with one getter and one setter. No method checks or
 * converts a value, and nothing links one field to another. amount and faceValue are primitive
 * ints that default to 0, while every String and List field defaults to null.
 */
package com.pribevan.chpaysdk.dao;

import java.io.Serializable;
import java.util.List;

public class ApiPayment implements Serializable{

	/**
	 * Fixed serialization version. Changing it makes data serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0, so an amount that was never set reads the same as one set to zero.
	 */
	private  int amount;
	private  String body;
	private  String cardNo;
	private  String cashUrl;
	/**
	 * Holds the very list passed to setChannels, not a copy. getChannels returns that same
	 * reference, so changes made through either side show up here.
	 */
	private  List<String> channels;
	private  String chnl_code;
	private  String credential;
	private  String errorMsg;
	private  String extra;
	private  int faceValue;
	/**
	 * orderNo and order_no are two separate fields with their own accessors; setting one leaves
	 * the other unchanged.
	 */
	private  String orderNo;
	private  String order_no;
	private  String password;
	private  String respCode;
	private  String respMsg;
	private  String signature;
	private  String spCode;
	private  String subject;
	
	public int getAmount() {
		return amount;
	}
	public  String getBody() {
		return body;
	}
	public  String getCardNo() {
		return cardNo;
	}
	public  String getCashUrl() {
		return cashUrl;
	}
	public  List<String> getChannels() {
		return channels;
	}
	public  String getChnl_code() {
		return chnl_code;
	}
	public  String getCredential() {
		return credential;
	}
	public  String getErrorMsg() {
		return errorMsg;
	}
	public  String getExtra() {
		return extra;
	}
	public  int getFaceValue() {
		return faceValue;
	}
	public  String getOrderNo() {
		return orderNo;
	}
	public  String getOrder_no() {
		return order_no;
	}
	public  String getPassword() {
		return password;
	}
	public  String getRespCode() {
		return respCode;
	}
	public  String getRespMsg() {
		return respMsg;
	}
	public  String getSignature() {
		return signature;
	}
	public  String getSpCode() {
		return spCode;
	}
	public  String getSubject() {
		return subject;
	}
	public  void setAmount(int amount) {
		this.amount = amount;
	}
	public  void setBody(String body) {
		this.body = body;
	}
	public  void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public  void setCashUrl(String cashUrl) {
		this.cashUrl = cashUrl;
	}
	public  void setChannels(List<String> channels) {
		this.channels = channels;
	}
	public  void setChnl_code(String chnl_code) {
		this.chnl_code = chnl_code;
	}
	public  void setCredential(String credential) {
		this.credential = credential;
	}
	public  void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public  void setExtra(String extra) {
		this.extra = extra;
	}
	public  void setFaceValue(int faceValue) {
		this.faceValue = faceValue;
	}
	public  void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public  void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public  void setPassword(String password) {
		this.password = password;
	}
	public  void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public  void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
	public  void setSignature(String signature) {
		this.signature = signature;
	}
	public  void setSpCode(String spCode) {
		this.spCode = spCode;
	}
	public  void setSubject(String subject) {
		this.subject = subject;
	}
	
	
	
}
