/*
 * Parses a JSON response into a total count and a list of AskforInfoDto entries, and can then
 * render those entries' short-doc ids as a JSON-style string array. The constructor passes one
 * parsed object to setCount and then to setAskforInfoDtos. Every JSON error is printed and
 * swallowed, so a bad field just keeps its default value.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskforDto
{
	private List<AskforInfoDto>	askforInfoDtos;
	private int	count;

	public AskforDto(String json)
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

		// Input that cannot be parsed leaves count at 0 and the list null, and isEmpty then
		// reports the DTO as empty.
		if (jsonObject != null)
		{
			// 设置AskforInfoDto的数量
			setCount(jsonObject);
			// 设置AskforInfoDto集合
			setAskforInfoDtos(jsonObject);
		}
	}

	/**
	 * 设置AskforInfoDto集合
	 * 
	 * @param jsonObject
	 */
	public void setAskforInfoDtos(JSONObject jsonObject)
	{
		JSONArray jsonArray = null;
		try
		{
			jsonArray = jsonObject.getJSONArray("askforList");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (jsonArray != null)
		{
			askforInfoDtos = new ArrayList<AskforInfoDto>();

			int length = jsonArray.length();
			for (int i = 0; i < length; i++)
			{
				try
				{
					// Each element is read back as a string and parsed again by AskforInfoDto. An
					// element that fails is skipped, so the list can be shorter than count.
					askforInfoDtos.add(new AskforInfoDto(jsonArray.getString(i)));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 设置AskforInfoDto的数量
	 * 
	 * @param jsonObject
	 */
	public void setCount(JSONObject jsonObject)
	{
		try
		{
			count = jsonObject.getInt("count");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有AskforInfoDto的external_id 组成键值列表
	 * 
	 * @return
	 */
	public String getJosnExternalIds()
	{
		StringBuffer sb = null;

		if (askforInfoDtos != null)
		{
			sb = new StringBuffer();
			sb.append("[");

			int length = askforInfoDtos.size();
			for (int i = 0; i < length; i++)
			{
				if (length - 1 == i)
				{
					// For ids a and b the loop builds ["a", "b"]: the last element closes the
					// bracket instead of adding a separator.
					sb.append("\"" + askforInfoDtos.get(i).getShortDocInfo().getId() + "\"]");
				}
				else
				{
					sb.append("\"" + askforInfoDtos.get(i).getShortDocInfo().getId() + "\", ");
				}
			}

		}
		// A null list and an empty list, whose buffer holds only "[", both yield "[]".
		return sb == null || sb.length() == 1 ? "[]" : sb.toString();
	}
	
	public boolean isEmpty()
	{
		return askforInfoDtos == null || askforInfoDtos.size() == 0 ? true : false;
	}
	
	public List<AskforInfoDto> getAskforInfoDtos()
	{
		return askforInfoDtos;
	}

	public int getCount()
	{
		return count;
	}

	public void setAskforInfoDtos(List<AskforInfoDto> askforInfoDtos)
	{
		this.askforInfoDtos = askforInfoDtos;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

}
