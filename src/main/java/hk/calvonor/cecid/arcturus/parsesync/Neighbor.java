package hk.calvonor.cecid.arcturus.parsesync;

/**
 * One entry of a tag's direction map. Fields are set once in the constructor and have no setters.
 */
public class Neighbor {
	
	String name = "";
	int rank;
	int count;
	String info;
	
	
	public Neighbor(String name_, int rank_, int count_, String info_){
		this.name = name_;
		this.rank = rank_;
		this.count = count_;
		this.info = info_;
	}
	
	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}
	
	public int getCount() {
		return count;
	}

	public String getInfo() {
		return info;
	}
	
	// used for debugging
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// info must be non-null here, since toString is called on it.
		return sb.append("Neighbor").append(": ").append(name).append(" : ").append(rank)
				.append(" : ").append(count).append(" : ").append(info.toString()).toString();	
	}

}
