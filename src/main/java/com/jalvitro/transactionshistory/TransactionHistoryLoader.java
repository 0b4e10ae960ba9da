/*
 * Fetches a mobile number's transaction history from the server and groups it for display.
 * fetchHistory posts the number and returns the raw JSON text. groupHistory parses that text as a
 * JSON array and files each transaction, converted by parseTransaction, into tab maps keyed
 * "ewall", "success", "Failure" and "All", each mapping a date string to the list of items on that
 * date. Every transaction lands in "All" and in each tab whose substring test its tabname passes.
 * Both levels are insertion-ordered maps, so the server's order decides both tab order and date
 * order.
 */
package com.jalvitro.transactionshistory;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.net.HttpPoster;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistoryLoader
{
	/**
	 * Passed to HttpPoster on every request and held for the loader's lifetime.
	 */
	Context context;

	TransactionHistoryLoader(Context context)
	{
		this.context = context;
	}

	/**
	 * Sends the number as the single form field "registermobile" and returns the body text. Every
	 * Throwable from building or sending the request is caught and dropped, so the result is null
	 * whenever the post throws.
	 */
	public String fetchHistory(String mobileNumber)
	{
		String response = null;

		try
		{
			List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			parameters.add(new BasicNameValuePair("registermobile", mobileNumber));

			HttpPoster poster = new HttpPoster();
			response = poster.post(parameters,
					"https://mobile-topup.example/AndroidNew/mHistory", this.context,
					false);
		}
		catch (Throwable exception)
		{
			
		}
		return response;
	}

	/**
	 * Copies sixteen string fields from one transaction into a new HistoryItem. A value that reads
	 * as the literal text "null" is stored as Java null, so callers need only a null check. If any
	 * key is absent, getString throws and the whole item becomes null rather than partly filled;
	 * groupHistory still adds that null to its lists.
	 */
	private HistoryItem parseTransaction(JSONObject transaction)
	{
		HistoryItem historyItem = new HistoryItem();

		try
		{

			historyItem.amountEwalCredit = "null".equals(transaction.getString("amount_ewal_credit")) ? null
					: transaction.getString("amount_ewal_credit");
			historyItem.amountEwalDebit = "null".equals(transaction.getString("amount_ewal_debit")) ? null
					: transaction.getString("amount_ewal_debit");
			historyItem.amountPaid = "null".equals(transaction.getString("amount_paid")) ? null
					: transaction.getString("amount_paid");
			historyItem.amountRefund = "null".equals(transaction.getString("amount_refund")) ? null
					: transaction.getString("amount_refund");
			historyItem.emrOpcode = "null".equals(transaction.getString("emr_opcode")) ? null
					: transaction.getString("emr_opcode");
			historyItem.ewalletBalance = "null".equals(transaction.getString("ewallet_balance")) ? null
					: transaction.getString("ewallet_balance");
			historyItem.isOrderCompleted = "null".equals(transaction.getString("isOrderCompleted")) ? null
					: transaction.getString("isOrderCompleted");
			historyItem.number = "null".equals(transaction.getString("number")) ? null
					: transaction.getString("number");
			historyItem.orderId = "null".equals(transaction.getString("orderid")) ? null
					: transaction.getString("orderid");
			historyItem.paymentStatus = "null".equals(transaction.getString("payment_status")) ? null
					: transaction.getString("payment_status");
			historyItem.paymentType = "null".equals(transaction.getString("payment_type")) ? null
					: transaction.getString("payment_type");
			historyItem.rechargeAmount = "null".equals(transaction.getString("recharge_amount")) ? null
					: transaction.getString("recharge_amount");
			historyItem.rechargeStatus = "null".equals(transaction.getString("recharge_status")) ? null
					: transaction.getString("recharge_status");
			historyItem.refundId = "null".equals(transaction.getString("refundid")) ? null
					: transaction.getString("refundid");
			historyItem.transactionType = "null".equals(transaction.getString("transaction_type")) ? null
					: transaction.getString("transaction_type");
			historyItem.transactionTime = "null".equals(transaction.getString("transaction_time")) ? null
					: transaction.getString("transaction_time");
		}
		catch (Exception exception)
		{
			historyItem = null;
		}

		return historyItem;
	}

	/**
	 * Builds the tab → date → items structure from a fresh fetch. If any parse, lookup or
	 * substring step throws, the partly filled map is discarded and an empty one returned, so
	 * callers get either the full grouping or nothing.
	 */
	public LinkedHashMap groupHistory(String mobileNumber)
	{
		LinkedHashMap<String, LinkedHashMap> data;
		String jsonString = this.fetchHistory(mobileNumber);
		data = new LinkedHashMap<String, LinkedHashMap>();
		try
		{
			JSONArray transactionArray = new JSONArray(jsonString);
			for (int i = 0; i < transactionArray.length(); i++)
			{
				JSONObject transaction = transactionArray.getJSONObject(i);
				// One tabname can pass more than one of the three tests below. For example, a
				// tabname containing both "ewal" and "suc" is filed in both tabs, and one matching
				// none still reaches "All".
				String tabname=transaction.getString("tabname");
				if(tabname.contains("ewal")){
					// Get-or-create on the tab's date map: the first transaction for a tab creates
					// it, and later ones append to the list for their date. The same pattern
					// repeats for each tab below.
					if(data.containsKey("ewall")){
						LinkedHashMap<String, List<HistoryItem>> allData= data.get("ewall");
						// The first ten characters of transaction_time are the date key, so times
						// that share those characters share a section. A time shorter than ten
						// characters makes substring throw, which empties the whole result.
						String  transactionDate=transaction.getString("transaction_time").substring(0,
								10);
						if(allData.containsKey(transactionDate))
						{
							List<HistoryItem> items=allData.get(transactionDate);
							items.add(this.parseTransaction(transaction));
						}
						else
						{
							List<HistoryItem> items=new ArrayList<HistoryItem>();
							items.add(this.parseTransaction(transaction));
							allData.put(transaction.getString("transaction_time").substring(0,
									10),items);
						}	
					}
					else
					{
						List<HistoryItem> items=new ArrayList<HistoryItem>();
						items.add(this.parseTransaction(transaction));
						LinkedHashMap<String, List<HistoryItem>> allData =new LinkedHashMap<String, List<HistoryItem>>();
						allData.put(transaction.getString("transaction_time").substring(0,
								10),items);
						data.put("ewall",allData);
					}
				}
				if(tabname.contains("suc")){
					if(data.containsKey("success")){
						LinkedHashMap<String, List<HistoryItem>> allData= data.get("success");
						String  transactionDate=transaction.getString("transaction_time").substring(0,
								10);
						if(allData.containsKey(transactionDate))
						{
							List<HistoryItem> items=allData.get(transactionDate);
							items.add(this.parseTransaction(transaction));
						}
						else
						{
							List<HistoryItem> items=new ArrayList<HistoryItem>();
							items.add(this.parseTransaction(transaction));
							allData.put(transaction.getString("transaction_time").substring(0,
									10),items);
						}	
					}
					else
					{
						List<HistoryItem> items=new ArrayList<HistoryItem>();
						items.add(this.parseTransaction(transaction));
						LinkedHashMap<String, List<HistoryItem>> allData =new LinkedHashMap<String, List<HistoryItem>>();
						allData.put(transaction.getString("transaction_time").substring(0,
								10),items);
						data.put("success",allData);
					}
				}
				if(tabname.contains("fail")){
					// The key is the capitalised "Failure", unlike "ewall" and "success"; readers
					// must use these exact strings.
					if(data.containsKey("Failure")){
						LinkedHashMap<String, List<HistoryItem>> allData= data.get("Failure");
						String  transactionDate=transaction.getString("transaction_time").substring(0,
								10);
						if(allData.containsKey(transactionDate))
						{
							List<HistoryItem> items=allData.get(transactionDate);
							items.add(this.parseTransaction(transaction));
						}
						else
						{
							List<HistoryItem> items=new ArrayList<HistoryItem>();
							items.add(this.parseTransaction(transaction));
							allData.put(transaction.getString("transaction_time").substring(0,
									10),items);
						}	
					}
					else
					{
						List<HistoryItem> items=new ArrayList<HistoryItem>();
						items.add(this.parseTransaction(transaction));
						LinkedHashMap<String, List<HistoryItem>> allData =new LinkedHashMap<String, List<HistoryItem>>();
						allData.put(transaction.getString("transaction_time").substring(0,
								10),items);
						data.put("Failure",allData);
					}
				}
				// Whole data

				if(data.containsKey("All")){
					LinkedHashMap<String, List<HistoryItem>> allData= data.get("All");
					String  transactionDate=transaction.getString("transaction_time").substring(0,
							10);
					if(allData.containsKey(transactionDate))
					{
						List<HistoryItem> items=allData.get(transactionDate);
						items.add(this.parseTransaction(transaction));
					}
					else
					{
						List<HistoryItem> items=new ArrayList<HistoryItem>();
						items.add(this.parseTransaction(transaction));
						allData.put(transaction.getString("transaction_time").substring(0,
								10),items);
					}	
				}
				else
				{
					// Every transaction, whatever its tabname, is also filed under "All", so the
					// same record appears in two lists when it also matched a tab.
					List<HistoryItem> items=new ArrayList<HistoryItem>();
					items.add(this.parseTransaction(transaction));
					LinkedHashMap<String, List<HistoryItem>> allData =new LinkedHashMap<String, List<HistoryItem>>();
					allData.put(transaction.getString("transaction_time").substring(0,
							10),items);
					data.put("All",allData);
				}
			}
		}
		catch (Exception exception)
		{
			data = new LinkedHashMap<String, LinkedHashMap>();
		}
		return data;
	}
}
