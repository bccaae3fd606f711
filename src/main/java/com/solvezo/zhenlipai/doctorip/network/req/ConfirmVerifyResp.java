/*
 * Empty response type; because unknown properties are ignored, any JSON object maps onto it.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmVerifyResp {

}
