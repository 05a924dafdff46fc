/*
 * Supplies texts for the zh_NC locale as a java.util.ListResourceBundle, keyed by the same English
 * strings as the other components bundles. ResourceBundle picks the class from its name suffix and
 * answers lookups from getContents.
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/**
 * The full suffix zh_NC is matched against the requested locale's language and country, so the
 * class name must stay in step with the locale that callers ask for.
 */
public class ComponentsStrings_zh_NC extends ListResourceBundle
{
	/**
	 * Non-ASCII text is written as Unicode escapes, so the file compiles the same way under any
	 * source encoding. Two entries, "Disk Raster" and "num cover pages", map to their own key
	 * text, so a lookup returns the key unchanged. Keys that are absent from this table, such as
	 * "Sets" or "PrintRangeHint", go through the bundle's parent chain, and getString throws
	 * MissingResourceException if no bundle in the chain has them.
	 */
	public final Object[][] kTable = {
            {"Active Jobs", "\u5F53\u524D\u4F5C\u4E1A"},
            {"All Servers", "\u6240\u6709\u670D\u52A1\u5668"},
            {"Archived", "\u5DF2\u5B58\u6863"},
            {"Archived Jobs", "\u5B58\u6863\u7684\u4F5C\u4E1A"},
            {"available: ", "\u53EF\u7528\uFF1A "},
            {"Delete selected page(s)", "\u5220\u9664\u6240\u9009\u9875"},
            {"Deleted", "\u5DF2\u5220\u9664"},
            {"Disk Raster", "Disk Raster"},
            {"Duplicate selected pages(s)", "\u590D\u5236\u6240\u9009\u9875"},
            {"Full screen preview", "\u5168\u5C4F\u9884\u89C8"},
            {"General Info", "\u5E38\u89C4\u4FE1\u606F"},
            {"getting PreviewFile...", "\u6B63\u5728\u83B7\u5F97\u9884\u89C8\u6587\u4EF6..."},
            {"Hard Drive", "\u786C\u76D8\u9A71\u52A8\u5668"},
            {"ID", "\u4F5C\u4E1AID"},
            {"Info", "\u4FE1\u606F"},
            {"Instructions", "\u6307\u793A"},
            {"Job Log", "\u4F5C\u4E1A\u65E5\u5FD7"},
            {"Login...", "\u767B\u5F55..."},
            {"Logout", "\u6CE8\u9500"},
            {"Login / Logout...", "\u767B\u5F55/\u6CE8\u9500..."},
            {"Memory", "\u5185\u5B58"},
            {"n/a", "\u4E0D\u53EF\u7528"},
            {"Next page", "\u4E0B\u4E00\u9875"},
            {"Notes 1", "\u6CE8\u91CA1"},
            {"Notes 2", "\u6CE8\u91CA2"},
            {"num cover pages", "num cover pages"},
            {"Number of Pages", "\u9875\u6570"},
            {"Previous page", "\u4E0A\u4E00\u9875"},
            {"Printed Jobs", "\u6253\u5370\u7684\u4F5C\u4E1A"},
            {"Rip Error", "\u5149\u6805\u56FE\u50CF\u5904\u7406\u9519\u8BEF"},
            {"Rotate Page", "\u65CB\u8F6C\u9875\u9762"},
            {"Save Changes", "\u4FDD\u5B58\u66F4\u6539"},
            {"Server Name", "\u670D\u52A1\u5668\u540D\u79F0"},
            {"size", "\u5927\u5C0F"},
            {"System", "\u7CFB\u7EDF"},
            {"Thumbnail preview", "\u7F29\u7565\u56FE\u9884\u89C8"},
            {"title", "\u4F5C\u4E1A\u6807\u9898"},
            {"Toner Level", "\u58A8\u7C89\u91CF"},
            {"total pages printed", "\u603B\u8BA1\u6253\u5370\u9875"},
            {"total: ", "\u603B\u8BA1\uFF1A "},
            {"user", "\u7528\u6237"},
            {"Zoom In", "\u653E\u5927"},
            {"Zoom Out", "\u7F29\u5C0F"},
            {"Please enter a value between {0} and {1}", "\u8BF7\u8F93\u5165{0}\u548C{1}\u4E4B\u95F4\u7684\u4E00\u4E2A\u503C\u3002"},
            {"Changing Mixed Media settings will delete all Mixed Media options, continue?", "\u66F4\u6539\u201C\u6DF7\u5408\u7EB8\u5F20\u201D\u8BBE\u5B9A\u5C06\u5220\u9664\u6240\u6709\u201C\u6DF7\u5408\u7EB8\u5F20\u201D\u9009\u9879\uFF0C\u662F\u5426\u7EE7\u7EED\uFF1F"},
            {"Delete selected font(s)?", "\u662F\u5426\u5220\u9664\u6240\u9009\u7684\u5B57\u4F53\uFF1F"},
            {"kFreeFromOverwrite", "\u4F5C\u4E1A{0}\u5F53\u524D\u662FFreeForm\u4E3B\u6587\u9875{1}\u3002\u60A8\u662F\u5426\u8981\u7528\u4F5C\u4E1A{2}\u66FF\u6362\u8BE5\u4E3B\u6587\u9875\uFF1F"},
	};

	/**
	 * The array is not copied here. ListResourceBundle copies its pairs into an internal map on
	 * the first lookup, so changes made to kTable after that point are not seen.
	 */
	public Object[][] getContents()
	{
		return kTable;
	}
}
