/*
 * Registers a small bill type and a material type, then checks the captions MultilingualHelper
 * gives for field keys. Captions are checked both when written into the rows of an open bill's
 * entry and when returned for a single dotted path.
 */
package kd.scm.pssc.business.helper;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;

public class MultilingualHelperTest {
	private static final MainEntityType BILL = new MainEntityType("pssc_testbill");

	/**
	 * Runs once before the tests, so that lookups through EntityMetadataCache can follow the
	 * material field to bd_material's name property.
	 */
	@BeforeClass
	public static void registerTypes() {
		MainEntityType material = new MainEntityType("bd_material");
		material.getProperties().add(new FieldProp("name", "名称", null));
		EntityType entry = new EntityType("entry");
		entry.getProperties().add(new FieldProp("material", "物料", "bd_material"));
		entry.getProperties().add(new FieldProp("qty", "数量", null));
		entry.getProperties().add(new FieldProp("fieldkey", "字段", null));
		entry.getProperties().add(new FieldProp("fieldcaption", "字段名称", null));
		BILL.getProperties().add(new FieldProp("billno", "单据编号", null));
		BILL.getProperties().add(new EntryProp("entry", "明细", entry));
		EntityMetadataCache.register(material);
		EntityMetadataCache.register(BILL);
	}

	@Test
	public void loadCaptionFillsEveryRowOfTheEntry() {
		DynamicObject bill = TestData.obj(null);
		List<DynamicObject> rows = bill.getDynamicObjectCollection("entry");
		rows.add(TestData.obj(null, "fieldkey", "billno"));
		rows.add(TestData.obj(null, "fieldkey", "entry.qty"));
		AtomicBoolean change = new AtomicBoolean();
		// An empty form id is expected to leave the change flag false.
		MultilingualHelper.loadCaption(new DataModel(BILL, bill), "", "entry", "fieldkey", "fieldcaption", change);
		assertFalse(change.get());
		// DataModel writes fieldcaption into the entry row, not the bill, because that field
		// belongs to the entry's row type.
		MultilingualHelper.loadCaption(new DataModel(BILL, bill), "pssc_testbill", "entry", "fieldkey", "fieldcaption", change);
		assertEquals("单据编号", rows.get(0).get("fieldcaption"));
		assertEquals("数量", rows.get(1).get("fieldcaption"));
		assertTrue(change.get());
	}

	@Test
	public void captionOfAPathStripsTheEntryLevel() {
		// The entry segment is expected to be dropped here, leaving only the qty caption.
		assertEquals("数量", MultilingualHelper.loadCaption(BILL, "entry.qty"));
		// seq is not a property of the row type, so its raw key is kept and the entry's caption
		// stays in front.
		assertEquals("明细.seq", MultilingualHelper.loadCaption(BILL, "entry.seq"));
		assertEquals("物料.名称", MultilingualHelper.loadCaption(BILL, "entry.material.name"));
		// findProperty also searches the entries' row types, so material is found without the
		// entry segment and the same caption is expected.
		assertEquals("物料.名称", MultilingualHelper.loadCaption(BILL, "material.name"));
	}
}
