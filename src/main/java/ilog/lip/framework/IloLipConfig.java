package ilog.lip.framework;

import ilog.concert.IloException;
import ilog.cplex.IloCplex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * IloLipConfig stellt angepasste Einstellungen für IloCplex zur Verfügung.
 */
public class IloLipConfig {
    /**
     * Maps each supported setting name to its CPLEX parameter object; addEinstellung accepts only
     * these names.
     */
    private HashMap<String, Object> paramTypeMap = new HashMap<>();
    private HashMap<String, Object> einstellungenMap = new HashMap<>();

    public IloLipConfig() {
        paramTypeMap.put("MIPEmphasis", IloCplex.IntParam.MIPEmphasis);
        paramTypeMap.put("TiLim", IloCplex.DoubleParam.TiLim);
        paramTypeMap.put("EpGap", IloCplex.DoubleParam.EpGap);
        paramTypeMap.put("PolishAfterEpGap", IloCplex.DoubleParam.PolishAfterEpGap);
    }

    /**
     * @param cplex Instanz des IloCplex, in dem die neuen Einstellungen gesetzt werden sollen.
     */
    public void einstellungenAnwenden(IloCplex cplex) throws IloException {
        // Every stored key was checked against paramTypeMap, so the lookup below never yields
        // null. The value must be a Double for DoubleParam keys and an Integer for MIPEmphasis, or
        // the cast throws ClassCastException.
        Iterator it = einstellungenMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry mapEntry = (Map.Entry)it.next();
            String key = (String)mapEntry.getKey();
            Object value = mapEntry.getValue();

            Object paramType = paramTypeMap.get(key);
            if (paramType.getClass().getName().contains("DoubleParam")) {
                cplex.setParam((IloCplex.DoubleParam)paramType, (Double)value);
            } else if (paramType.getClass().getName().contains("IntParam")) {
                cplex.setParam((IloCplex.IntParam)paramType, (Integer)value);
            }
        }
    }

    /**
     * Es können Modell/Framework bedingt nur angepasste Einstellungen auf IloCplex angewendet werden.
     * @param key Name des Parameters
     * @param value Settings des Parameters
     */
    public void addEinstellung(String key, Object value) {
        if (paramTypeMap.containsKey(key)) {
            einstellungenMap.put(key, value);
        } else {
            throw new UnsupportedOperationException("Einstellung für Key: " + key  + " kann derzeit nicht gesetzt werden");
        }
    }

    /**
     * Entfernt eine zuvor gesetzte Einstellung.
     */
    public void removeEinstellung(String key) {
        // Removing a key that was never set throws instead of being ignored.
        if (einstellungenMap.containsKey(key)) {
            einstellungenMap.remove(key);
        } else {
            throw new UnsupportedOperationException("Nicht vorhandene Einstellung mit dem Key " + key  + " kann nicht entfernt werden");
        }
    }
}
