<?xml version="1.0" encoding="UTF-8"?>
<!-- Stand-in for Metro's news feed, served by stubs/java/stubs/StubServer.java -->
<rss version="2.0">
<channel>
<title>新城新聞</title>
<item>
<title>機場快綫加密班次</title>
<description><![CDATA[機場快綫周末加密班次。]]></description>
</item>
</channel>
</rss>
