/*
 * Builds one request entry from a JSON string: the constructor parses it and hands the object to
 * four setters, each reading one key (shortDocInfo, status, requestTime, pmid). Each setter
 * catches its own JSONException, so a missing key leaves only that field null while the others
 * still fill.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

public class AskforInfoDto
{
	private String				requestTime;
	private AskforShortDocInfo	shortDocInfo;
	private String				status;
	private String				pmid;

	public AskforInfoDto(String json)
	{
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (jsonObject != null)
		{
			setShortDocInfo(jsonObject);
			setStatus(jsonObject);
			setRequestTime(jsonObject);
			setPmid(jsonObject);
		}
	}

	public void setShortDocInfo(JSONObject jsonObject)
	{
		try
		{
			// The nested shortDocInfo value is taken as a string and parsed by AskforShortDocInfo;
			// AskforDto.getJosnExternalIds later reads its id.
			shortDocInfo = new AskforShortDocInfo(jsonObject.getString("shortDocInfo"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void setStatus(JSONObject jsonObject)
	{
		try
		{
			status = jsonObject.getString("status");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void setRequestTime(JSONObject jsonObject)
	{
		try
		{
			requestTime = jsonObject.getString("requestTime");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void setPmid(JSONObject jsonObject)
	{
		try
		{
			pmid = jsonObject.getString("pmid");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}


	public String getPmid()
	{
		return pmid;
	}

	public String getRequestTime()
	{
		return requestTime;
	}

	public AskforShortDocInfo getShortDocInfo()
	{
		return shortDocInfo;
	}

	public String getStatus()
	{
		return status;
	}

	/**
	 * These overloads store a value directly, while the same-named JSONObject overloads read it
	 * out of JSON.
	 */
	public void setPmid(String pmid)
	{
		this.pmid = pmid;
	}

	public void setRequestTime(String requestTime)
	{
		this.requestTime = requestTime;
	}

	public void setShortDocInfo(AskforShortDocInfo shortDocInfo)
	{
		this.shortDocInfo = shortDocInfo;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

}
