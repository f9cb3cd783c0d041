/*
 * Holds one neighbor entry of a tag: a name, an integer distance, an integer direction and the
 * entry's raw JSON text. All fields are set once in the constructor and afterwards only read
 * through the getters or printed by toString.
 */
package hk.calvonor.cecid.arcturus.parsesync;

public class Neighbor {
	
	String name = "";
	int distance;
	int direction;
	String entryJson;
	
	
	public Neighbor(String name_, int distance_, int direction_, String entryJson_){
		this.name = name_;
		this.distance = distance_;
		this.direction = direction_;
		this.entryJson = entryJson_;
	}
	
	public String getName() {
		return name;
	}

	public int getDistance() {
		return distance;
	}
	
	public int getDirection() {
		return direction;
	}

	public String getEntryJson() {
		return entryJson;
	}
	
	// used for debugging
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// entryJson must be non-null here, since toString is called on it.
		return sb.append("Neighbor").append(": ").append(name).append(" : ").append(distance)
				.append(" : ").append(direction).append(" : ").append(entryJson.toString()).toString();	
	}

}
