/*
 * Supplies the zh_NC text for the discovery dialogs as a list resource bundle, chosen by
 * ResourceBundle.getBundle for a locale with language zh and country NC. getBundle calls
 * getContents and answers getString by matching the English key in the first column. Any key left
 * out, such as "IP Ranges / Subnets", is looked up in the parent chain, which for this locale can
 * include a bundle for plain zh before the base one. If no bundle in the chain has the key,
 * getString throws MissingResourceException.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * The class name carries the locale as its suffix, and getBundle creates the class by reflection,
 * so the name and public access must not change.
 */
public class FDString_zh_NC extends ListResourceBundle {
	/**
	 * Values are returned exactly as written, so the leading and trailing spaces around
	 * "AutoSearch", "Manual", "Subnet", "IP Range" and "IP Address with Subnet" reach the screen.
	 * "IP Address with Subnet" is a key only this table defines. The duplicate "Device Name" and
	 * "Name" rows carry equal text, so the result does not depend on which row is kept. The comma
	 * after the last row is legal in a Java array initializer.
	 */
	static final Object[][] contents = {

	{ "Add", "\u6dfb\u52a0" },
	{ "Reset Login", "\u91cd\u8bbe\u767b\u5f55" },
	{ "Error", "\u9519\u8bef" },
    	{ "OK", "OK"},
    	{ "Cancel", "\u53d6\u6d88" },
	{ "Apply", "\u5e94\u7528" },
	{ "Remove", "\u79fb\u9664" },
	{ "Yes", "\u662f" },
	{ "No", "\u5426" },
	{ "Close", "\u5173\u95ed" },
	{ "Modify...", "\u4fee\u6539..." },
	{ "Available Servers", "\u53ef\u7528\u670d\u52a1\u5668" },
	{ "Advanced...", "\u9ad8\u7ea7..." },
	{ "Refresh", "\u5237\u65b0" },
	{ "Server DNS Name", "\u670d\u52a1\u5668DNS\u540d\u79f0" },
	{ "(or IP address)", "(\u6216IP\u5730\u5740)" },
	{ "Edit My Server List", "\u7f16\u8f91\u6211\u7684\u670d\u52a1\u5668\u5217\u8868" },
	{ "AutoSearch", "  \u81ea\u52a8\u641c\u7d22  " },
	{ "Manual", "  \u624b\u52a8  " },
	{ "New Server", "\u65b0\u670d\u52a1\u5668" },
	{ "EnterMac", "\u8f93\u5165\u4e0e\u5728\u670d\u52a1\u5668\u4e0a\u7684\u914d\u7f6e\u76f8\u540c\u7684\u670d\u52a1\u5668DNS\u540d\u79f0\u6216IP\u5730\u5740\u3002" },
	{ "EnterWindows", "\u8f93\u5165\u4e0e\u5728\u670d\u52a1\u5668\u4e0a\u7684\u914d\u7f6e\u76f8\u540c\u7684\u670d\u52a1\u5668\u540d\u79f0\u3001DNS\u540d\u79f0\u6216IP\u5730\u5740\u3002" },
	{ "My Server List", "\u6211\u7684\u670d\u52a1\u5668\u5217\u8868" },
	{ "Name", "\u540d\u79f0" },
	{ "Device Name", "\u8bbe\u5907\u540d\u79f0" },
	{ "IP Address", "IP\u5730\u5740" },
	{ "The host is not reachable.  Do you still want to add to the list?",	"\u672a\u627e\u5230\u4e3b\u673a\u3002\u60a8\u662f\u5426\u4ecd\u8981\u6dfb\u52a0\u5230\u5217\u8868?" },
	{ "The Server already exists in the list!", "The Server already exists in the list!" },
	{ "Please select at least one Server", "\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u53f0\u670d\u52a1\u5668\u3002" },
	{ "Device Name", "\u8bbe\u5907\u540d\u79f0" },
	{ "Use Nickname", "\u4f7f\u7528\u5462\u79f0" },
	{ "Name", "\u540d\u79f0" },
	{ "Modify Server Attributes", "\u4fee\u6539\u670d\u52a1\u5668\u5c5e\u6027" },
	{ "The nickname already exists!", "\u5462\u79f0\u5df2\u5b58\u5728\uff01" },
	{ "Please enter nickname.", "\u8bf7\u8f93\u5165\u5462\u79f0\u3002" },
	{ "Subnet", " \u5b50\u7f51 " },
	{ "From IP", "\u4eceIP" },
	{ "To IP", "\u81f3IP" },
	{ "Search", "\u641c\u7d22" },
	{ "Advanced Search", "\u9ad8\u7ea7\u641c\u7d22" },
	{ "IP Range", "  IP\u8303\u56f4  " },
	{ "Subnets", "\u5b50\u7f51" },
	{ "Parameter Type", "\u53c2\u6570\u7c7b\u578b" },
	{ "Invalid Subnet value.", "\u65e0\u6548\u7684\u5b50\u7f51\u503c\u3002" },
	{ "Searching for Servers.............", "\u641c\u7d22\u670d\u52a1\u5668............." },
	{ "Stop", "\u505c\u6b62" },
	{ "Found so far:", "\u76ee\u524d\u5df2\u627e\u5230:" },
	{ "Server Search", "\u670d\u52a1\u5668\u641c\u7d22" },
	{ "No Server Found.", "\u672a\u627e\u5230\u670d\u52a1\u5668\u3002" },
	{ "Unknown", "\u672a\u77e5" },
	{ "No Servers configured, please select a Server.", "\u672a\u914d\u7f6e\u670d\u52a1\u5668\uff0c\u8bf7\u9009\u62e9\u670d\u52a1\u5668\u3002" },
	{ "Warning", "\u8b66\u544a" },
	{ "online", "\u8054\u673a" },
	{ "offline", "\u8131\u673a" },
	{ "IP Address with Subnet", "  \u5177\u6709\u5b50\u7f51\u7684IP\u5730\u5740  " },
	{ "The host is not reachable.", "\u672a\u627e\u5230\u4e3b\u673a\u3002" },
	};

	/**
	 * Returns the same static array on every call; every entry must be a non-null key and value,
	 * or ListResourceBundle throws NullPointerException.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
