/*
 * Supplies the Japanese text for the server discovery screens as a ListResourceBundle keyed by the
 * English labels. ResourceBundle.getBundle selects it by the _ja suffix for Japanese locales, and
 * ja_JP falls back here when no more specific bundle exists. On the first lookup, the base class
 * builds its table from getContents.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * A key with no row here, such as "IP Address with Subnet", resolves through the parent bundle;
 * with none, getString throws MissingResourceException.
 */
public class FDString_ja extends ListResourceBundle {
    /**
     * Rows are non-null key/value pairs. "Device Name" and "Name" appear twice with equal values,
     * and the later row wins. "Server DNS Name", "online" and "offline" keep English values. The
     * values for "IP Ranges / Subnets" and "Parameter Type" use half-width katakana, and "Subnet"
     * and "Subnets" share one value.
     */
    static final Object[][] contents = {
            {"Add", "追加"},
            {"Reset Login", "ログインのリセット"},
            {"Error", "エラー"},
            {"OK", "OK"},
            {"Cancel", "キャンセル"},
            {"Apply", "適用"},
            {"Remove", "削除"},
            {"Yes", "はい"},
            {"No", "いいえ"},
            {"Close", "閉じる"},
            {"Modify...", "変更..."},
            {"Available Servers", "使用可能Server"},
            {"Advanced...", "詳細検索..."},
            {"Refresh", "更新"},
            {"Server DNS Name", "Server DNS Name"},
            {"(or IP address)", "(IPアドレス)"},
            {"Edit My Server List", "指定Server一覧の編集"},
            {"AutoSearch", "自動検索"},
            {"Manual", "手動"},
            {"New Server", "新Server"},
            {"EnterMac", "設定されているServerのDNS名またはIPアドレスを正しく入力してください。"},
            {"EnterWindows", "サーバで設定されている通りにサーバ名、DNS名、IPアドレスを入力してください。"},
            {"My Server List", "指定Server一覧"},
            {"Name", "名前"},
            {"Device Name", "デバイス名"},
            {"IP Address", "IPアドレス"},
            {"The host is not reachable.  Do you still want to add to the list?", "ホストが応答しません。それでも一覧に追加しますか？"},
            {"The Server already exists in the list!", "このServerはすでに一覧に追加されています。"},
            {"Please select at least one Server", "最少1つのServerを選択してください。"},
            {"Device Name", "デバイス名"},
            {"Use Nickname", "ニックネームの使用"},
            {"Name", "名前"},
            {"Modify Server Attributes", "Server情報変更"},
            {"The nickname already exists!", "指定されたニックネームはすでに使用されています。"},
            {"Please enter nickname.", "ニックネームを入力してください。"},
            {"Subnet", "サブネット"},
            {"From IP", "開始IP"},
            {"To IP", "終了IP"},
            {"Search", "検索"},
            {"Advanced Search", "詳細検索"},
            {"IP Range", "IP範囲"},
            {"Subnets", "サブネット"},
            {"IP Ranges / Subnets", "IP範囲 / ｻﾌﾞﾈｯﾄ"},
            {"Parameter Type", "ﾊﾟﾗﾒｰﾀﾀｲﾌﾟ"},
            {"Invalid Subnet value.", "サブネット値が無効です。"},
            {"Searching for Servers.............", "Server検索中............."},
            {"Stop", "中止"},
            {"Found so far:", "検索されたServer数:"},
            {"Server Search", "Serverの検索"},
            {"No Server Found.", "Serverが見つかりませんでした。"},
            {"Unknown", "不明"},
            {"No Servers configured, please select a Server.", "構成済みServerは存在しません。Serverを選択してください。"},
            {"Warning", "警告"},
            {"online", "online"},
            {"offline", "offline"},
            {"The host is not reachable.", "ホストが応答しません。"}
    };
    /**
     * Called by the base class once, on the first lookup, to supply the rows.
     */
    public Object[][] getContents() {
        // Returns the static array shared by all instances.
        return contents;
    }
}
