/*
 * Supplies the Japanese display strings for the components package. ResourceBundle.getBundle
 * chooses this class for Japanese locales by its _ja suffix, and ListResourceBundle builds the
 * getString lookup map from the rows returned by getContents. Each row maps a key, which is an
 * English phrase or a symbolic name, to the Japanese text; values with numbered placeholders are
 * completed by the caller.
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/*************************************************************
*
* TYPE : Class definition.
*
* CLASS NAME : ComponentsStrings_ja
*
*/
public class ComponentsStrings_ja extends ListResourceBundle
{
    /**
     * Rows are {key, Japanese value}, matched by exact key, so "total: " keeps its trailing space
     * even though the value uses a full-width colon. Because placeholders are numbered, the
     * translation can place them where Japanese word order needs them: filling
     * "{0}〜{1}の値を入力してください" with 1 and 99 gives "1〜99の値を入力してください", with the numbers at the front of
     * the sentence. The PrintRangeHint value keeps its <html> wrapper like the other languages.
     */
    public final Object kTable[][] = 
    {
        { "Active Jobs", "アクティブジョブ" },
        { "All Servers", "全サーバ" },
        { "Archived", "アーカイブ済み" },
        { "Archived Jobs", "アーカイブ済みジョブ" },
        { "available: ", "使用可能容量: " },
        { "Delete selected page(s)", "選択ページの削除" },
        { "Deleted", "削除済み" },
        { "Disk Raster", "ハードディスク上のラスターデータ" },
        { "Duplicate selected pages(s)", "選択ページの複製" },
        { "Full screen preview", "フルスクリーンプレビュー" },
        { "General Info", "一般情報" },
        { "getting PreviewFile...", "プレビューファイル作成中..." },
        { "Hard Drive", "ハードディスクドライブ" },
        { "ID", "ジョブID" },
        { "Info", "情報" },
        { "Instructions", "指示" },
        { "Job Log", "ジョブログ" },
        { "Login...", "ログイン..." },
        { "Logout", "ログアウト" },
        { "Login / Logout...", "ログイン/ログアウト..." },
        { "Memory", "メモリ" },
        { "n/a", "不適用" },
        { "Next page", "次ページ" },
        { "Notes 1", "注釈1" },
        { "Notes 2", "注釈2" },
        { "num cover pages", "カバーページ数" },
        { "Number of Pages", "ページ数" },
        { "Previous page", "前ページ" },
        { "Printed Jobs", "印刷済みジョブ" },
        { "Rip Error", "RIPエラー" },
        { "Rotate Page", "ページの回転" },
        { "Save Changes", "変更の保存" },
        { "Server Name", "サーバ名：" },
        { "size", "サイズ" },
        { "System", "システム" },
        { "Thumbnail preview", "サムネイルプレビュー" },
        { "title", "ジョブ名" },
        { "Toner Level", "トナーレベル" },
        { "total pages printed", "印刷されたページ数" },
        { "total: ", "合計： " },
        { "user", "ユーザ" },
        { "Zoom In", "ズームイン" },
        { "Zoom Out", "ズームアウト" },
        { "Please enter a value between {0} and {1}", "{0}〜{1}の値を入力してください" },
        { "Changing Mixed Media settings will delete all Mixed Media options, continue?", "用紙種類の混合設定を変更するとすべての用紙種類の混合オプションが消去されます。続行しますか？" },
        { "Delete selected font(s)?", "選択されたフォントを削除しますか？" },
        { "kFreeFromOverwrite", "現在ジョブ「{0}」がFreeFormマスター{1}に設定されています。このFreeFormマスターをジョブ「{2}」で置き換えますか?" },
        { "Sets", "セット" },
        { "Sheets", "シート" },
        { "Records", "レコード" },
        { "PrintRangeHint", "<html> 印刷範囲をコンマで区切って入力してください。(例：1,4,5-20) </html>"},
        { "Print Range", "印刷範囲" },
        { "Pages", "ページ" }
    };

    /*************************************************************
    *
    * TYPE : Constructor.
    *
    * CLASS NAME : ComponentsStrings_ja
    *
    * FUNCTION NAME : ComponentsStrings_ja
    *
    */
    /**
     * Class constructor.
     */
    public ComponentsStrings_ja()
    {
    }

    /*************************************************************
    *
    * TYPE : Public method.
    *
    * CLASS NAME : ComponentsStrings_ja
    *
    * FUNCTION NAME : Object[][] getContents
    *
    */
    /**
     * The ListResourceBundle invokes this to get the actual table from which
     * the resource values are fetched.
     * @return Object[][] - The Object[][] containing the resource values.
     */
    public Object[][] getContents()
    {
        // Returns the same array on each call; the superclass reads it when the first lookup
        // happens and throws NullPointerException if any row holds a null key or value.
        return kTable;
    }

}
