/*
 * Orders input-annotated fields so that every field comes after the fields it requires.
 * getDependencyGraph resets a static registry, makes one node per field, links each node to the
 * fields named in its input annotation's benoetigt value, and then calls
 * getDependenciesOhneVorgaenger, which repeatedly takes out nodes with no remaining prerequisites.
 * Each node keeps both directions of a link, benoetigt and wirdBenoetigtVon, and the sort consumes
 * these lists, so a built graph serves for one sort only. The registry is shared static state, so
 * one call must finish before the next begins.
 */
package ilog.lip.framework.dependency;

import ilog.lip.framework.IloLipInputField;
import ilog.lip.framework.helper.FieldHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Diese Klasse bietet Funktionen dar, um die Abhaengigkeiten bei den Attibuten zu pruefen und die Attribute in die Richtige Reihenfolge
 * zu bringen
 *
 */
public class Dependency
{
	private String name;
	private Field field;
	private List<Dependency> benoetigt = new ArrayList<Dependency>();
	private List<Dependency> wirdBenoetigtVon = new ArrayList<Dependency>();
	/**
	 * Registry keyed by field name; it is replaced on each getDependencyGraph call, and a later
	 * setDependency with the same name overwrites the earlier node.
	 */
	private static HashMap<String,Dependency> alleAbhaengigkeiten = new HashMap<String,Dependency>();
	/**
	 * Set once a node has been emitted, so later passes of the sort skip it.
	 */
	private boolean bereitsGesehen = false;
	
	public static Dependency setDependency(String name, Field field)
	{
		Dependency dep = new Dependency(name, field);
		alleAbhaengigkeiten.put(name,dep);
		
		return dep;
	}
	
	public static Dependency getDependency(String name)
	{
		return alleAbhaengigkeiten.get(name);
	}
	
	public static Field[] getDependencyGraph(Field[] fields)
	{
		// A fresh map drops nodes from the previous call; all nodes are registered before the
		// linking loop so that a field may require one declared after it.
		alleAbhaengigkeiten = new HashMap<String,Dependency>();
		Field[] result = new Field[fields.length];
		
		for (Field field : fields) {
			setDependency(field.getName(),field);
		}
		
		for (Field field : fields) {
			Dependency aktuelleAbhaengigkeit = getDependency(field.getName());
			IloLipInputField inputField =  FieldHelper.getInputAnnotation(field);
			String[] abhaengigkeitenFuerModell = getAbhaengigkeitenFuerModell(inputField.benoetigt());
			
			for (String benoetigt : abhaengigkeitenFuerModell)
			{
				if(benoetigt != "")
					aktuelleAbhaengigkeit.addBenoetigt(getDependency(benoetigt));
			}
		}
		
		
		 // With a requiring b, the sort yields b then a, so result becomes [b, a].
		 int i = 0;
		 //Ermittelt die Abhaengigkeiten und traegt die sortierten Felder ein
		 for (Dependency obj : getDependenciesOhneVorgaenger()) {
			result[i] = obj.field;
			i++;
		}
		
		return result;
	}

	/**
	 * Picks the first alternative whose names are all registered fields, with alternatives
	 * separated by | and names by commas. With "x,y|z" and only z registered, x fails so auswahl
	 * is cleared, then z passes and ["z"] is returned; if no alternative passes, auswahl is left
	 * empty.
	 */
	private static String[] getAbhaengigkeitenFuerModell(String benoetigt)
	{
		String[] moeglichkeiten = benoetigt.split("\\|");
		String auswahl = "";
		
		OUTER_LOOP:
		for (String moeglichkeit : moeglichkeiten)
		{
			auswahl = moeglichkeit;
			
			INNER_LOOP:
			for (String bedingung : moeglichkeit.split(","))
			{
				if(alleAbhaengigkeiten.containsKey(bedingung) == false)
				{
					auswahl = "";
					break INNER_LOOP;
				}
			}
			
			if(auswahl != "")
				break OUTER_LOOP;
		}
		
		return auswahl.split(",");
	}
	
	/*
	 * Sammelt alle Objekte ein, die in dieser Dependency-Liste keinen Vorrgaenger haben.
	 *  Nachdem ein Objekt mit der Abfuege getDependenciesOhneVorgaenger() eingesammelt wurde, wird es von allen Nachfolgern entfernt
	 */
	private static List<Dependency> getDependenciesOhneVorgaenger()
	{
		List<Dependency> teilergebnis = new ArrayList<Dependency>();
		int anzahlNochInArbeit = 0;
		
		// Each pass emits every node without open prerequisites and strips it from its successors'
		// lists; a successor freed that way may be emitted later in the same pass, still after its
		// prerequisite.
		for (Map.Entry<String, Dependency> e : alleAbhaengigkeiten.entrySet()) 
		{
			if(e.getValue().benoetigt.isEmpty() && e.getValue().bereitsGesehen == false)
			{
				//Sammel alle Erodnungelemente ein
				teilergebnis.add(e.getValue());
																		
				//Entfernt das DepencyElement von allen Nachfolgern
				for (Dependency obj : e.getValue().wirdBenoetigtVon) 
				{
					obj.benoetigt.remove(e.getValue());
				}
				// A null wirdBenoetigtVon marks the node as done, so the pending count below
				// leaves it out.
				e.getValue().wirdBenoetigtVon = null;
				
				e.getValue().bereitsGesehen = true;
			}
			else if(e.getValue().wirdBenoetigtVon != null)
				anzahlNochInArbeit++;
		}
		
		// Pending nodes but nothing freed in a whole pass means every remaining node waits on
		// another one, a cycle.
		if(anzahlNochInArbeit > 0 && teilergebnis.isEmpty())
			throw new RuntimeException("Die Abhaengigkeiten der Felder bilden einen Kreis");
		if(anzahlNochInArbeit > 0)
			teilergebnis.addAll(getDependenciesOhneVorgaenger());
		
		return teilergebnis;
	}
	
	
	//**************************Private Methoden*****************************************+
	
	private Dependency(String name , Field field)
	{
		this.name = name;
		this.field = field;
	}

	/**
	 * Keeps both directions in step, since the sort removes this node's entry through the
	 * prerequisite's wirdBenoetigtVon list.
	 */
	public void addBenoetigt(Dependency dependency) {
		benoetigt.add(dependency);
		dependency.wirdBenoetigtVon.add(this);
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Identity is the name alone, so list removal in the sort matches nodes by name.
	 */
	@Override
	public int hashCode()
	{
		return this.name.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		Dependency other = (Dependency) obj;
		
		if (name == null)
		{
			if (other.name != null)
				return false;
		} 
		else if (!name.equals(other.name))
			return false;
		
		return true;
	}
}
