// Stand-in for the switches that the billing SDK gets from its server; none is fetched here.
package com.JiFei;

public class ServiceControler{
	public static int buySwitch;
	public static int payGateSwitch;
	public static int payBypassSwitch;
	public static int dropSwitch;
	public static int dropSwitchB;
}
