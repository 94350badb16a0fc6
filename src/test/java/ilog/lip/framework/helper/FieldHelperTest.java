/*
 * Checks that FieldHelper.getFields returns AssociativeTest's 14 fields in an order where every
 * name in a field's comma-separated benoetigt list comes before that field.
 */
package ilog.lip.framework.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ilog.lip.framework.IloLipField;
import ilog.lip.test.AssociativeTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FieldHelperTest {

	@Test
	public void everyFieldComesAfterTheFieldsItNeeds() throws Exception {
		List<String> order = new ArrayList<String>();
		IloLipField[] fields = FieldHelper.getFields(new AssociativeTest());
		for (IloLipField field : fields)
			order.add(field.getName());
		assertEquals(14, order.size());

		for (IloLipField field : fields) {
			if (field.getInput() == null || field.getInput().benoetigt().isEmpty())
				continue;
			// A needed name that is not among the fields has index -1 and therefore passes.
			for (String needed : field.getInput().benoetigt().split(","))
				assertTrue(needed + " before " + field.getName(), order.indexOf(needed) < order.indexOf(field.getName()));
		}
	}
}
