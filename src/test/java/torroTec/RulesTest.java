package torroTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalvitro.app.R;

import java.util.List;

import org.junit.Test;

import support.AppTest;

public class RulesTest extends AppTest {

	@Test
	public void statusAndTypeNamesRoundTrip() {
		for (TransactionStatus status : TransactionStatus.values())
			assertEquals(status, AppUtils.parseStatus(AppUtils.getStatusName(status)));
		assertEquals("Failure", AppUtils.getStatusName(TransactionStatus.failed));
		assertNull(AppUtils.parseStatus("done"));
		assertEquals("Failure", AppUtils.normalizeStatus("Pending"));
		assertEquals("Success", AppUtils.normalizeStatus("SUCCESS"));
		assertEquals(RechargeType.NA, AppUtils.parseRechargeType(AppUtils.getRechargeTypeName(RechargeType.NA)));
		assertEquals(RechargeType.postpaid, AppUtils.parseRechargeType("POST"));
		assertEquals(ServiceType.datacard, AppUtils.parseServiceType(AppUtils.getServiceTypeName(ServiceType.datacard)));
		assertEquals(R.array.array_bsnlextrarechargeoptions, AppUtils.getExtraRechargeOptions("Bsnl"));
		assertEquals(R.array.array_generalextrarechargeoptions, AppUtils.getExtraRechargeOptions("Tata Docomo"));
	}

	@Test
	public void numbersAndDatesFallBackInsteadOfThrowing() {
		assertNull(AppUtils.parseIntOrNull("12a"));
		assertEquals(Integer.valueOf(-5), AppUtils.parseIntOrNull("-5"));
		assertEquals("Mar 05, 2014", AppUtils.reformatDate("05-03-2014", "dd-MM-yyyy", "MMM dd, yyyy"));
		assertEquals("2014/03/05", AppUtils.reformatDate("2014/03/05", "dd-MM-yyyy", "MMM dd, yyyy"));
	}

	@Test
	public void prefsAreStoredEncodedAndReadBack() {
		new PrefsStore().savePrefs("emrprefs", java.util.Map.of("postfee", "25"), context);
		assertFalse(context.getSharedPreferences("emrprefs", 0).contains("postfee"));
		assertEquals("25", new PrefsStore().loadPref("emrprefs", "postfee", context));
		assertNull(new PrefsStore().loadPref("emrprefs", "missing", context));
	}

	@Test
	public void base64DecodingSkipsForeignCharactersAndPartGroups() {
		assertEquals("Man", new String(Base64.decode("TW\u00e9Fu")));
		assertEquals("Man", new String(Base64.decode("TWFuTQ")));
	}

	@Test
	public void sectionsMapFlatPositionsPastTheirHeaders() {
		CompositeAdapter adapter = new CompositeAdapter() {
			@Override
			protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
				return null;
			}
		};
		adapter.addSection("A", new ArrayAdapter(context, 0, List.of("a1", "a2")));
		adapter.addSection("B", new ArrayAdapter(context, 0, List.of("b1", "b2", "b3")));
		assertEquals(7, adapter.getCount());
		assertEquals("b1", adapter.getItem(4));
		SectionPosition position = adapter.getSectionPosition(6);
		assertEquals("B", position.sectionName);
		assertEquals(2, position.position);
		assertFalse(adapter.isEnabled(3));
		assertTrue(adapter.isEnabled(5));
		assertEquals(2, adapter.getItemViewType(5));
	}
}
