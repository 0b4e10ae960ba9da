/*
 * Supplies recharge plans for one operator code and circle code pair, grouped for display.
 * groupByType calls getPlans, which reads the cache timestamp from the local plans table. If the
 * cache is still fresh, getPlans returns the cached rows through loadPlansFromDb. Otherwise it
 * posts the two codes to the server, parses the JSON array, replaces the cached rows through
 * deletePlans and then savePlans, and returns the fresh list. The opcode and circode given to the
 * constructor scope every query, delete, insert and request, and each step opens its own
 * DatabaseHelper.
 */
package com.jalvitro.listactivities.plans;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.db.DatabaseHelper;
import app.net.HttpPoster;
import torroTec.AppUtils;

public class PlansManager {

	/**
	 * Passed to every DatabaseHelper and to the HTTP post; opcode and circode select the cached
	 * rows and are sent as request parameters.
	 */
	Context context;
	String opcode, circode;

	public PlansManager(Context context, String opcode, String circode) {
		this.context = context;
		this.opcode = opcode;
		this.circode = circode;
	}

	/**
	 * Returns PlanItem objects. Any failure inside the fetch or parse yields an empty list instead
	 * of an exception. The cache is left as it was in that case, because deletion runs only after
	 * every object has been parsed.
	 */
	private ArrayList getPlans() {
		// get plans from the local cache, or from the server when expired

		boolean isExpired = true;
		String dateCreated;
		ArrayList plans;

		String selectQuery = "select distinct date_created from plans where opcode=? and circode=?";
		String[] params = new String[] { opcode, circode };

		DatabaseHelper dbh = new DatabaseHelper(context);
		// When no cached row exists for this pair the result is taken as null, so isExpired stays
		// true and the server is asked.
		dateCreated = dbh.queryFirstValueWithArgs(selectQuery, params);

		if (dateCreated != null) {
			// check for expiry. 6hours expire time
			long now = System.currentTimeMillis();
			// The stored value is in seconds, and multiplying by 1000 makes it comparable with
			// currentTimeMillis. Example: rows saved 5,000 seconds ago are 5,000,000 ms old, which
			// is within 21,600,000, so the cache is used.
			dateCreated = Long.parseLong(dateCreated) * 1000 + "";
			if (now - Long.parseLong(dateCreated) <= 21600000)
				isExpired = false;
		}

		if (isExpired) {

			try {
				String resp = fetchPlansFromServer();

				if (resp != null) {
					JSONArray plansArray = new JSONArray(resp);

					ArrayList<PlanItem> pItems = new ArrayList<PlanItem>();

					// getString throws when a key is missing, which lands in the catch below and
					// returns an empty list.
					for (int i = 0; i < plansArray.length(); i++) {
						JSONObject plan = plansArray.getJSONObject(i);
						PlanItem item = new PlanItem();
						item.category = plan.getString("category");
						item.detail = plan.getString("detail");
						item.keywords = plan.getString("keywords");
						item.price = plan.getString("price");
						item.talktime = plan.getString("talktime");
						item.validity = plan.getString("validity");
						pItems.add(item);

					}

					// Old rows are removed only after the whole response has parsed. An empty
					// array deletes them and saves nothing, so the next call finds no timestamp
					// and fetches again.
					deletePlans(params);
					savePlans(pItems);
					plans = pItems;

				} else {
					plans = new ArrayList();
				}

			} catch (Exception ex2) {
				ex2.printStackTrace();
				plans = new ArrayList();
			}

		} else {
			plans = loadPlansFromDb();
		}

		return plans;
	}

	/**
	 * The column order in this select must match the get indices below: detail 0, category 1,
	 * price 2, keywords 3, validity 4, talktime 5.
	 */
	private ArrayList loadPlansFromDb() {
		String selectQuery = "Select detail,category,price,keywords,validity,talktime from plans where opcode=? and circode=?";
		String[] whereArgs = new String[] { opcode, circode };

		DatabaseHelper dbh = new DatabaseHelper(context);
		List<List<String>> plansFromDb = dbh.queryRows(selectQuery, whereArgs);

		ArrayList plans = new ArrayList();
		for (List<String> planRow : plansFromDb) {
			PlanItem plan = new PlanItem();

			plan.detail = planRow.get(0);
			plan.category = planRow.get(1);
			plan.price = planRow.get(2);
			plan.keywords = planRow.get(3);
			plan.validity = planRow.get(4);
			plan.talktime = planRow.get(5);

			plans.add(plan);
		}

		return plans;

	}

	private void deletePlans(String[] selectionArgs) {
		DatabaseHelper dbh = new DatabaseHelper(context);
		dbh.deleteRows("plans", "opcode=? and circode=?", selectionArgs);
	}

	/**
	 * Each row is stamped with the current opcode, circode and AppUtils.currentTimeSeconds;
	 * getPlans later reads that stamp back as the age of the cache.
	 */
	private void savePlans(ArrayList<PlanItem> plans) {

		ArrayList<ContentValues> planRows = new ArrayList<ContentValues>();

		for (PlanItem plan : plans) {
			ContentValues vals = new ContentValues();
			vals.put("detail", plan.detail);
			vals.put("category", plan.category);
			vals.put("price", plan.price);
			vals.put("keywords", plan.keywords);
			vals.put("validity", plan.validity);
			vals.put("talktime", plan.talktime);
			vals.put("opcode", opcode);
			vals.put("circode", circode);
			vals.put("date_created", AppUtils.currentTimeSeconds());
			planRows.add(vals);

		}
		DatabaseHelper dbh = new DatabaseHelper(context);
		dbh.insertRows("plans", planRows);

	}

	/**
	 * Sends the two codes and returns the raw response body; getPlans treats a null response as no
	 * plans.
	 */
	private String fetchPlansFromServer() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("opcode", opcode));
		params.add(new BasicNameValuePair("circode", circode));

		HttpPoster hp = new HttpPoster();
		return hp.post(params, "https://api.example/AndroidNew/mPlans",
				context, false);

	}

	/**
	 * Builds a two-level map from a group key ("topup", "sms" or "data") to a LinkedHashMap that
	 * maps keywords to the list of plans sharing them, both levels in first-seen order. Categories
	 * are matched by substring, so a category holding two of the words puts the plan in both
	 * groups, and one holding none is dropped. Example: topup/A, topup/B, topup/A gives {topup:
	 * {A: [1st, 3rd], B: [2nd]}}.
	 */
	public LinkedHashMap groupByType() {

		LinkedHashMap allPlans = new LinkedHashMap();
		ArrayList<PlanItem> plans = getPlans();

		for (PlanItem plan : plans) {

			if (plan.category.contains("topup")) {

				if (allPlans.containsKey("topup")) {
					if (((LinkedHashMap) allPlans.get("topup"))
							.containsKey(plan.keywords)) {

						((ArrayList) ((LinkedHashMap) allPlans.get("topup"))
								.get(plan.keywords)).add(plan);

					} else {

						ArrayList<PlanItem> planGroupList = new ArrayList();
						planGroupList.add(plan);
						((LinkedHashMap) allPlans.get("topup")).put(
								plan.keywords, planGroupList);

					}

				} else {
					allPlans.put("topup", createGroup(plan));
				}

			}
			if (plan.category.contains("sms")) {

				if (allPlans.containsKey("sms")) {

					if (((LinkedHashMap) allPlans.get("sms"))
							.containsKey(plan.keywords)) {

						((ArrayList) ((LinkedHashMap) allPlans.get("sms"))
								.get(plan.keywords)).add(plan);

					} else {
						ArrayList<PlanItem> planGroupList = new ArrayList();
						planGroupList.add(plan);
						((LinkedHashMap) allPlans.get("sms")).put(
								plan.keywords, planGroupList);

					}

				} else {
					allPlans.put("sms", createGroup(plan));
				}

			}
			if (plan.category.contains("data")) {
				if (allPlans.containsKey("data")) {

					if (((LinkedHashMap) allPlans.get("data"))
							.containsKey(plan.keywords)) {

						((ArrayList) ((LinkedHashMap) allPlans.get("data"))
								.get(plan.keywords)).add(plan);

					} else {
						ArrayList<PlanItem> planGroupList = new ArrayList();
						planGroupList.add(plan);
						((LinkedHashMap) allPlans.get("data")).put(
								plan.keywords, planGroupList);

					}

				} else {
					allPlans.put("data", createGroup(plan));
				}

			}

		}

		return allPlans;

	}

	/**
	 * Starts a group's inner map with its first plan under that plan's keywords; later plans for
	 * the same group are added in groupByType.
	 */
	private LinkedHashMap createGroup(PlanItem plan) {
		ArrayList<PlanItem> planGroupList = new ArrayList<PlanItem>();
		planGroupList.add(plan);
		LinkedHashMap planGroup = new LinkedHashMap();
		planGroup.put(plan.keywords, planGroupList);
		return planGroup;
	}
}
