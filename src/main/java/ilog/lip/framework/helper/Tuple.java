/*
 * Holds two values of independent types; the static T factory infers both type parameters, and fst
 * and snd return them.
 */
package ilog.lip.framework.helper;

public class Tuple<T1,T2> {
	private T1 _1;
	private T2 _2;
	
	public Tuple(T1 _1, T2 _2) {
		this._1 = _1;
		this._2 = _2;
	}
	
	public T1 fst() {
		return this._1;
	}
	
	public T2 snd() {
		return this._2;
	}
	
	public static <T11, T22> Tuple<T11, T22> T(T11 _1, T22 _2) {
		return new Tuple<T11, T22>(_1,_2);
	}
}
