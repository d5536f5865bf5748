/*
 * Holds fixed values for the Google Play payment code: a Base64-encoded public key and a payment
 * ID string that the comment marks as being for testing in Google Play payments.
 */
package com.dradatec.androidtwelve.pay.googlepay;

public class Constant {

	/*
	 * base 64 encoded public key
	 */
	public static final String BASE64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoAmHOSRo2CpwmEtKjfrqAfARas9Qn4xpp0L7CxYWtV8j+I58IyN6CQR0+ZLvWeyL+Y34KTNI4fC35vWau0FAiOW0neU0PrKWlrIAdp466CER0+V1WsvQYG9+7Sf9D0QZ4dcaLPVKaVdeJNMvTfd51i8JFcOGhfa/bLgDogkM6TIbP/soch3rME97AmnOO/vT3o+xcuf8kEgX40y/Ryaj5goIpDBS/MxagUfjQ3SUVlJQf1/KW7p3XO/VULcNJag3muKxowFiFHnXhMc2JGTG6Fn8eqHPoh60S2pRYFPdZXwCsDSCPDVZUddfUwDIW/Amy+w3G3fPtuVga2l0mDT6AQIDAQAB";

	// google play 支付中测试用的ID
	public static final String TEST_PAY_ID = "123123123123";
}
