/*
 * Holds one group membership as three strings set once in the constructor. The constructor's
 * primaryAddress argument is stored as groupLeader, so getGroupLeader returns the primary address
 * that was passed in.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

/**
 * One member tag of a tag group. The group leader is the group's primary address.
 */
public class TaggroupEntry
{
	private String tagAddress;
	private String groupLeader;
	private String groupName;

	public TaggroupEntry(String tagAddress, String primaryAddress, String groupName)
	{
		this.tagAddress = tagAddress;
		this.groupLeader = primaryAddress;
		this.groupName = groupName;
	}

	public String getTagAddress()
	{
		return tagAddress;
	}

	public String getGroupLeader()
	{
		return groupLeader;
	}

	public String getGroupName()
	{
		return groupName;
	}
}
