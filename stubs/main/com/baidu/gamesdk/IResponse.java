/* Stand-in for Baidu's game SDK (not rebuilt): the answer callback of its calls. */
package com.baidu.gamesdk;

public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
