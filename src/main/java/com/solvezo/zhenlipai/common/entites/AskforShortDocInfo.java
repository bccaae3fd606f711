package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "shortDocInfo" part of an askfor entry, built from its JSON text. Its id is the document's
 * external id; a text that does not parse leaves it null.
 */
public class AskforShortDocInfo implements Serializable
{
	private String	id;

	public AskforShortDocInfo(String json)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("external_id"))
			{
				id = jsonObject.getString("external_id");
			}
			else
			{
				id = jsonObject.getString("id");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public String getId()
	{
		return id;
	}
}
