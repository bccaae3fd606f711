/*
 * Declares a single paged lookup that returns an untyped List and may throw Exception.
 */
package com.solvezo.zhenlipai.business;

import java.util.List;

public interface ECGBusiness {

	
	public List getCollectionByType(int doctorId, String docToken,
			int collectionType, int pageIndex)throws Exception;



}
