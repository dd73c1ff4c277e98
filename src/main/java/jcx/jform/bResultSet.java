/*
 * Keeps one pResultSet, given at construction, in the package-visible field rs.
 */
package jcx.jform;

import unnamed.pResultSet;

/*
* 表單程式取得的查詢結果, 包裝畫面上的 pResultSet.
*/
public class bResultSet {
	pResultSet rs = null;

	public bResultSet(pResultSet rs) {
		this.rs = rs;
	}
}
