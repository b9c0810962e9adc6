// Stand-in for the Shengpay SDK's Stage enum (com.shengpay.smc), written for this project.
package com.shengpay.smc.enums;

public enum Stage {
	PROD
}
